/*
 * Names a Compose MutableState that holds any nullable value.
 */
package unnamed

typealias SnapshotValueState = androidx.compose.runtime.MutableState<Any?>
