/*
 * Second name for SnapshotProvider; both refer to the same type.
 */
package unnamed

typealias y54 = SnapshotProvider
