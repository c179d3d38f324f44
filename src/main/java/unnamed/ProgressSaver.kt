package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

class ProgressSaver(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val positionKey = longPreferencesKey("position")
    val completedKey = booleanPreferencesKey("completed")
}
