package unnamed

class WatchProgressStore2(
    val appPreferences: AppPreferences,
)
