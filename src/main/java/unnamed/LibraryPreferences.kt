package unnamed

class LibraryPreferences(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) : LibraryLocalGateway
