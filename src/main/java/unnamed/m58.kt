/*
 * Names Compose runtime's Snapshot, its isolated view of state, as m58.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

typealias m58 = Snapshot
