/*
 * Another name for WatchPartyManager, interchangeable with it everywhere.
 */
package unnamed

typealias WatchPartyViewModel = WatchPartyManager
