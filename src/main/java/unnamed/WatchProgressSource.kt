/*
 * Gives ProgressSyncProvider a second name; both names denote one type.
 */
package unnamed

typealias WatchProgressSource = ProgressSyncProvider
