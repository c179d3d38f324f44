package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A screen that queues addon sources: its keyboard state and the source it hands addons to. */
class QueueSource(val addonSource: Any?) {
    val state = MutableStateFlow(KeyboardState())
}
