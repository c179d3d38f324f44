package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

class SeriesItem(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val positionKey = longPreferencesKey("position")
    val completedKey = booleanPreferencesKey("completed")
}
