package unnamed

import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first

/** Reads the watched series of profile [profileId] into [holder], unless another profile became active meanwhile. */
suspend fun WatchedSeriesReloadTask(holder: WatchedSeriesStateHolder, profileId: Int) {
    val prefs = holder.appPreferences.scoped(profileId, "watched_series").data.first()
    val ids = prefs[stringSetPreferencesKey("series_ids")].orEmpty()
    if (holder.profileManager.activeProfileId.value == profileId) {
        holder.watchedStates = ids.associateWith { true }
    }
}
