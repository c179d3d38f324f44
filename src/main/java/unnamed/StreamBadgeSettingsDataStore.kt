package unnamed

class StreamBadgeSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
