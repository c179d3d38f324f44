package unnamed

class LocalSyncSource(
    val localLibraryRepository: LocalLibraryRepository,
    val localWatchlistRepository: LocalWatchlistRepository,
    val episodeMappingRepository: EpisodeMappingRepository,
    val localProviderSession: LocalProviderSession,
    val profileManager: ProfileManager,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
)
