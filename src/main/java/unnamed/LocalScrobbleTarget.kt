package unnamed

class LocalScrobbleTarget(
    val localProviderSession: LocalProviderSession,
    val profileManager: ProfileManager,
    val localScrobbler: LocalScrobbler,
)
