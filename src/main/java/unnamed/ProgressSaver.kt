/*
 * Serializes watch progress to JSON with Gson and stores it in the given profile's
 * "watch_progress" preferences store, under a key built from the video id.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.sysalin.tv.domain.model.WatchProgress

class ProgressSaver(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val positionKey = longPreferencesKey("position")
    val completedKey = booleanPreferencesKey("completed")

    private val gson = Gson()

    /** Keeps [progress] in the profile's "watch_progress" store, one entry per video. */
    suspend fun save(profileId: Int, progress: WatchProgress) {
        // Saving again for the same video id replaces the earlier entry, because the key depends
        // only on videoId.
        appPreferences.get(profileId, "watch_progress").edit { preferences ->
            preferences[stringPreferencesKey("progress:${progress.videoId}")] = gson.toJson(progress)
        }
    }
}
