package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class PlayerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    companion object {
        /** The active profile's store that player settings edits go to. */
        @JvmStatic
        fun dataStoreOf(store: PlayerSettingsDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "player_settings")
    }
}
