package unnamed

import android.content.Context

class TvRecommendationManager(
    val context: Context,
    val watchNextIdMapper: WatchNextIdMapper,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
)
