/*
 * Gives WatchPartyManager a second name; both names denote one type.
 */
package unnamed

typealias WatchPartyCoordinator = WatchPartyManager
