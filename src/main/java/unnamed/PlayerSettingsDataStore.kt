package unnamed

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey

class PlayerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    /** The last playback start's diagnostics, as JSON. */
    val diagnosticsKey = stringPreferencesKey("playback_diagnostics")
}
