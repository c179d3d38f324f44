package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.sysalin.tv.domain.model.EpisodeShuffleSettings

/** Reads and writes the episode shuffle settings of a profile's "episode_shuffle" store. */
object ShuffleSettingsMapper {
    private val ENABLED = booleanPreferencesKey("enabled")
    private val INCLUDE_WATCHED = booleanPreferencesKey("include_watched")

    @JvmStatic
    fun read(preferences: Preferences, layout: MainUiPrefs, profileId: Int): EpisodeShuffleSettings =
        EpisodeShuffleSettings(preferences[ENABLED] ?: false, preferences[INCLUDE_WATCHED] ?: false)

    /** Saves the settings of the title [itemId] under its keys ("enabled:<id>", "watched:<id>"), where ShuffleSettingsCollector reads them. */
    @JvmStatic
    fun write(preferences: MutablePreferences, itemId: String, settings: EpisodeShuffleSettings) {
        preferences[booleanPreferencesKey("enabled:$itemId")] = settings.enabled
        preferences[booleanPreferencesKey("watched:$itemId")] = settings.includeWatched
    }
}
