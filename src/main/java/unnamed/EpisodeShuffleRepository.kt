/*
 * Reads and writes per-profile episode shuffle settings kept in a profile data store, merged with
 * that profile's layout settings. shuffleFlow follows the active profile and switches to
 * observeSettings for each new id. settingsFor takes a single snapshot, and updateSettings writes
 * one title's entry.
 */
package unnamed

import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class EpisodeShuffleRepositoryImpl(
    val factory: ProfileDataStoreFactory,
    profileManager: ProfileManager,
    val layoutPreferences: LayoutPreferences,
) {
    /**
     * flatMapLatest cancels the previous profile's subscription when the active profile changes,
     * so only the current profile's settings are emitted.
     */
    val shuffleFlow: Flow<EpisodeShuffleSettings> =
        profileManager.activeProfile.flatMapLatest { profileId ->
            observeSettings(profileId)
        }

    fun observeSettings(profileId: Int): Flow<EpisodeShuffleSettings> {
        val episodeShuffleFlow = (factory.get(profileId, "episode_shuffle") as ProfileDataStore).data
        val layoutPreferences = this.layoutPreferences
        val layoutFlow = (layoutPreferences.factory.get(profileId, "layout_settings") as ProfileDataStore).data

        // combine emits only after both stores have emitted once, then again whenever either store
        // changes.
        return combine(episodeShuffleFlow, layoutFlow.map { layoutPreferences.readLayout(it) }) { preferences, layout ->
            ShuffleSettingsMapper.read(preferences, layout, profileId)
        }
    }

    /** The shuffle settings saved for the title [itemId], as ShuffleSettingsCollector reads them; the defaults when none are. */
    suspend fun settingsFor(itemId: String, profileId: Int): EpisodeShuffleSettings {
        val preferences = (factory.get(profileId, "episode_shuffle") as ProfileDataStore).data.first()
        return ShuffleSettingsCollector(0)(preferences, false).settings[itemId] as EpisodeShuffleSettings? ?: EpisodeShuffleSettings()
    }

    suspend fun updateSettings(itemId: String, settings: EpisodeShuffleSettings, profileId: Int) {
        // A blank id is ignored, so no entry is ever written under a blank key.
        if (itemId.isBlank()) return
        CommonUtils.editPreferences(factory.get(profileId, "episode_shuffle")) { preferences ->
            ShuffleSettingsMapper.write(preferences, itemId, settings)
        }
    }
}

typealias EpisodeShuffleRepository = EpisodeShuffleRepositoryImpl
