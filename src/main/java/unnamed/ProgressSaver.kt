package unnamed

class ProgressSaver(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
