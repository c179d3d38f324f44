package unnamed

/** Simkl's watch progress for the watch-progress store: the same progress as [SimklSyncSource], over the library service's sync. */
class SimklWatchProgressSource(
    val simklProgressService: SimklProgressService,
    val simklLibraryService: SimklLibraryService,
    val profileManager: ProfileManager,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
) : WatchProgressSource by SimklSyncSource(
    simklLibraryService,
    simklProgressService.simklApiClient,
    simklLibraryService.simklStorage,
    layoutPreferenceDataStore
)
