/*
 * Bundles ten shared collaborators into one immutable holder that is passed as a single value. It
 * holds references only and has no behaviour.
 */
package unnamed

class HomeStartupState(
    val traktSettingsDataStore: TraktSettingsDataStore,
    val sourceSetHolder: SourceSetHolder,
    val providerRegistry: ProviderRegistry,
    val pairProcessor: PairProcessor,
    val seriesItem: SeriesItem,
    val progressSaver: ProgressSaver,
    val resultOwner: ResultOwner,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val cwEnrichmentCache: CwEnrichmentCache,
    val profileManager: ProfileManager,
)
