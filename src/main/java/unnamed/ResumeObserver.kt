/*
 * Builds a lifecycle observer that calls refresh(1, target) on each resume, but only while
 * shouldRefresh holds a non-null value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

fun ResumeObserver(
    shouldRefresh: MutableState<String?>,
    target: RefreshTarget,
): LifecycleEventObserver = LifecycleEventObserver { _, event ->
    if (event == Lifecycle.Event.ON_RESUME && shouldRefresh.value != null) {
        refresh(1, target)
    }
}
