package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** MainActivity's view model: what the activity's navigation reacts to. */
class MainViewModel(val externalPlaybackTracker: ExternalPlaybackTracker) : ViewModel() {

    /** Auto-next events from external playback; the collector takes each one at most once. */
    val events: Flow<AutoPlayNextEvent> = externalPlaybackTracker.pendingEvent.filterNotNull()

    /** Whether leaving the app from the top level asks for a second BACK first. */
    val exitRequests: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()
}
