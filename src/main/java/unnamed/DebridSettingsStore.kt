package unnamed

class DebridSettingsStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
