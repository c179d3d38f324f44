package unnamed

import androidx.lifecycle.Lifecycle

/** Lifecycle.Event.downFrom: the event that leaves the given state downward. */
object LifecycleEventLookup {
    @JvmStatic
    fun downFrom(state: Lifecycle.State): Lifecycle.Event? = Lifecycle.Event.downFrom(state)
}
