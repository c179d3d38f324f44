package unnamed

class PosterSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
