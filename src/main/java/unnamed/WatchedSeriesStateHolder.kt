package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Which series the active profile has watched to the end, by content id. */
class WatchedSeriesStateHolder(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val completed = MutableStateFlow<Set<String>>(emptySet())

    var watchedStates: Map<String, Boolean> = emptyMap()
        set(value) {
            field = value
            completed.value = value.filterValues { it }.keys
        }

    /** The ids of the watched series. */
    val series: StateFlow<Set<String>> = completed.asStateFlow()

    fun completedIds(): StateFlow<Set<String>> = series

    fun isCompleted(contentId: String): Boolean = contentId in completed.value
}
