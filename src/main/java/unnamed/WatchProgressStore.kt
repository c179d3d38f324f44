package unnamed

class WatchProgressStore(
    val progressSaver: ProgressSaver,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val suspendOwner: SuspendOwner,
    val seriesItem: SeriesItem,
    val resultOwner: ResultOwner,
    val authManager: AuthManager,
    val metaRepository: MetaRepository,
    val tmdbService: TmdbService,
    val profileManager: ProfileManager,
    val sourceSetHolder: SourceSetHolder,
    val watchProgressSourceSet: WatchProgressSourceSet,
    val watchProgressStore2: WatchProgressStore2,
    val playbackSourceResolver: PlaybackSourceResolver,
) : WatchProgressRepository
