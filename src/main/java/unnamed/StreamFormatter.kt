/*
 * Gives CacheCheckerFactory a second name; both names denote one type.
 */
package unnamed

typealias StreamFormatter = CacheCheckerFactory
