package unnamed

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.sysalin.tv.domain.model.WatchProgress

/** The watch progress of each profile, in its "watch_progress" store, one entry per video. */
class ProgressSaver(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    private val gson = Gson()

    suspend fun save(profileId: Int, progress: WatchProgress) {
        appPreferences.get(profileId, "watch_progress").edit { preferences ->
            preferences[stringPreferencesKey("progress:${progress.videoId}")] = gson.toJson(progress)
        }
    }
}
