/*
 * SnapshotMutationPolicy fixed to Any?. The policy decides when a written value counts as a
 * change.
 */
package unnamed

typealias MutationPolicy = androidx.compose.runtime.SnapshotMutationPolicy<Any?>
