package unnamed

class SearchHistoryDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
