package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** Which series the active profile has watched to the end, by content id. */
class WatchedSeriesStateHolder(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val states = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    var watchedStates: Map<String, Boolean>
        get() = states.value
        set(value) { states.value = value }

    /** The ids of the watched series. */
    val series: Flow<Set<String>> = states.map { watched -> watched.filterValues { it }.keys }
}
