package unnamed

import android.content.Context

class PlayerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
)
