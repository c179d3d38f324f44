package unnamed

class LocalScrobbler(
    val localProviderSession: LocalProviderSession,
    val localLibraryRepository: LocalLibraryRepository,
    val localWatchlistRepository: LocalWatchlistRepository,
    val episodeMappingRepository: EpisodeMappingRepository,
)
