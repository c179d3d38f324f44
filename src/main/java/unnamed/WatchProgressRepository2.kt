/*
 * Gives WatchProgressRepository a second name; both names denote one type.
 */
package unnamed

typealias WatchProgressRepository2 = WatchProgressRepository
