package unnamed

class TraktAuthDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
