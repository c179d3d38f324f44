package unnamed

import android.content.Context

class WatchNextSyncer(
    val context: Context,
    val programSyncer: ProgramSyncer,
    val cwEnrichmentCache: CwEnrichmentCache,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val tvRecommendationManager: TvRecommendationManager,
)
