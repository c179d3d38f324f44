package unnamed

class TmdbSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
