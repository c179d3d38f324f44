/*
 * Gives Compose's observable snapshot map, with untyped keys and values, a shorter name.
 */
package unnamed

typealias CountMap = androidx.compose.runtime.snapshots.SnapshotStateMap<Any?, Any?>
