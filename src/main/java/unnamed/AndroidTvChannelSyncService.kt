package unnamed

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the app's Android TV home-screen channel in line with the continue-watching list. The
 * application schedules its periodic refresh on leanback devices; the activity flushes it when the
 * app leaves the foreground.
 */
class AndroidTvChannelSyncService(
    val context: Context,
    private val programSyncer: ProgramSyncer,
    private val cwEnrichmentCache: CwEnrichmentCache,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val tvRecommendationManager: TvRecommendationManager,
) {
    /** The device check goes through the recommendation manager, as the player's progress sync does. */
    val deviceInfo: TvRecommendationManager
        get() = tvRecommendationManager

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        tvRecommendationManager.channelRefresh = { scope.launch { refreshChannels() } }
    }

    /** Set while the activity is started; a stop flushes the channel only if it was set. */
    @Volatile
    var isAppInForeground: Boolean = false

    /** Reconciles the channel's programs with the cached in-progress items. */
    suspend fun refreshChannels() {
        MultiSuspendLambda(programSyncer, cwEnrichmentCache.readItems()).invoke(null)
    }

    /** The flush on leaving the foreground: the same reconcile with the latest items. */
    suspend fun syncChannels() {
        refreshChannels()
    }
}

/** True on devices with the leanback (TV) feature. */
fun TvRecommendationManager.isLeanback(): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
