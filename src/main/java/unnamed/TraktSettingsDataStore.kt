package unnamed

class TraktSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
