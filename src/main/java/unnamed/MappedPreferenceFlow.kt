package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The stored aspect mode name of [PlayerPreferences] from each [source] snapshot; null when none was saved. */
class MappedPreferenceFlow(
    private val source: Flow<Preferences>,
    private val owner: PlayerPreferences,
    @Suppress("UNUSED_PARAMETER") index: Int,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect { preferences -> collector.emit(preferences[owner.aspectModeKey]) }
    }
}
