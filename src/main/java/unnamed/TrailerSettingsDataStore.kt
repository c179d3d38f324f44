package unnamed

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey

class TrailerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    /** Seconds before a focused title's trailer starts. */
    val delaySecondsKey = intPreferencesKey("trailer_delay_seconds")
}
