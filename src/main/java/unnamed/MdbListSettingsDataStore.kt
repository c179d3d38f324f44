package unnamed

class MdbListSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
