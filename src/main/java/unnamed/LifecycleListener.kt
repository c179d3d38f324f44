package unnamed

import androidx.lifecycle.Lifecycle

/** Follows the lifecycle states of its owner. */
fun interface LifecycleListener {
    fun onLifecycleState(state: Lifecycle.State)
}
