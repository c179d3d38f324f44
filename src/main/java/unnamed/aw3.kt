/*
 * Names Lifecycle.State as aw3 and exposes its isAtLeast check as a.
 */
package unnamed

import androidx.lifecycle.Lifecycle

typealias aw3 = Lifecycle.State

// Lifecycle.State.isAtLeast.
fun Lifecycle.State.a(state: Lifecycle.State): Boolean = isAtLeast(state)
