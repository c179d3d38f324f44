package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One boolean of [PlayerPreferences], read from each [source] snapshot; [index] picks the key
 * (0 transparent letterbox, 1 tunneled surface fill, 2 stats HUD enabled, 3 stats HUD active,
 * 4 release decoder on background). A key never written reads false.
 */
class BooleanPreferenceFlow(
    private val source: Flow<Preferences>,
    private val owner: PlayerPreferences,
    private val index: Int,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val key = when (index) {
            0 -> owner.transparentLetterboxKey
            1 -> owner.tunneledSurfaceFillKey
            2 -> owner.statsHudEnabledKey
            3 -> owner.statsHudActiveKey
            else -> owner.releaseDecoderOnBackgroundKey
        }
        source.collect { preferences -> collector.emit(preferences[key] ?: false) }
    }
}
