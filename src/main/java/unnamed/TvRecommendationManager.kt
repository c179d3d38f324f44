package unnamed

import android.content.Context
import android.content.pm.PackageManager

class TvRecommendationManager(
    val context: Context,
    val watchNextIdMapper: WatchNextIdMapper,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) {
    /** The TV channel refresh, registered by the channel sync service when it is made. */
    @Volatile
    var channelRefresh: (() -> Unit)? = null

    /**
     * Brings the app's TV home-screen channel up to date now, as the periodic channel job does;
     * nothing happens off leanback devices.
     */
    fun refresh() {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) channelRefresh?.invoke()
    }
}
