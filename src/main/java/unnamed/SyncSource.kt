/*
 * SyncSource is another name for ProgressSyncProvider; one type, two names.
 */
package unnamed

typealias SyncSource = ProgressSyncProvider
