package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Counts the home screen's continue-watching loads: work started for an older generation is stale. */
class RequestTracker {
    val generation = MutableStateFlow(0L)
}
