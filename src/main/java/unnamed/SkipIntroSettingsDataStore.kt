package unnamed

class SkipIntroSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
