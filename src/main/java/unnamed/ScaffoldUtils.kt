/*
 * Another name for ScopeProvider; both names reach the same forwards.
 */
package unnamed

typealias ScaffoldUtils = ScopeProvider
