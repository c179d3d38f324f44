package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/** Collects an owner's lifecycle states; kind 7 refreshes a backdrop area when the owner resumes. */
class LifecycleStateCollector(private val target: Any?, private val kind: Int) : FlowCollector<Lifecycle.State> {
    override suspend fun emit(value: Lifecycle.State) {
        when (kind) {
            7 -> if (value == Lifecycle.State.RESUMED) (target as AreaTrackerNode).invalidateNode()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
