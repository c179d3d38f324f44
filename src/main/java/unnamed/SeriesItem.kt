package unnamed

class SeriesItem(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
