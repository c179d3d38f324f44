package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

class SearchHistoryDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The queries searched so far. */
    val stringSetKey = stringSetPreferencesKey("recent_searches")

    companion object {
        /** The active profile's store that search history edits go to. */
        @JvmStatic
        fun storeContext(store: SearchHistoryDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "search_history")
    }
}
