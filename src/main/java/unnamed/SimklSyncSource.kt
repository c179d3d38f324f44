package unnamed

class SimklSyncSource(
    val simklLibraryService: SimklLibraryService,
    val simklApiClient: SimklApiClient,
    val simklStorage: SimklStorage,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
)
