package unnamed

class LocalAccountPreferences(
    val appPreferences: AppPreferences,
)
