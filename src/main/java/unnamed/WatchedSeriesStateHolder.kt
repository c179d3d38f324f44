package unnamed

class WatchedSeriesStateHolder(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
