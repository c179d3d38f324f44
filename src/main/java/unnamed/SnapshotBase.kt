/*
 * Gives the Compose snapshot class the local name SnapshotBase.
 */
package unnamed

typealias SnapshotBase = androidx.compose.runtime.snapshots.Snapshot
