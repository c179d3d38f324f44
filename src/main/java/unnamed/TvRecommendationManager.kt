package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.os.Build
import com.sysalin.tv.domain.model.WatchProgress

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

    /**
     * A title was finished: its Watch Next program is taken down, and the channel is reconciled, so
     * its program leaves the continue-watching channel.
     */
    fun updateLeanbackChannels(contentId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            watchNextProgramId("wn_$contentId")?.let { context.contentResolver.delete(TvContract.buildWatchNextProgramUri(it), null, null) }
        }
        channelRefresh?.invoke()
    }

    /**
     * Puts [progress] on the system's Watch Next row (leanback devices, Android 8 on): one program
     * per title ("wn_<contentId>", or "wn_<contentId>_s<season>e<episode>" for an episode), updated
     * in place as the position moves or the next episode starts.
     */
    fun updateWatchNext(progress: WatchProgress) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isLeanback()) return
        val resolver = context.contentResolver
        val isEpisode = progress.season != null && progress.episode != null
        val title = "wn_${progress.contentId}"
        val key = if (isEpisode) "${title}_s${progress.season}e${progress.episode}" else title
        val values = ContentValues().apply {
            put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
            putProgramColumns(progress, progress.position, key, programIntent(context, progress))
            put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, progress.lastWatched)
        }
        val existing = watchNextProgramId(title)
        if (existing != null) {
            resolver.update(TvContract.buildWatchNextProgramUri(existing), values, null, null)
        } else {
            resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
        }
    }

    /** The row id of the Watch Next program of [title] ("wn_<contentId>", with or without an episode). */
    private fun watchNextProgramId(title: String): Long? =
        providerIds(context, TvContract.WatchNextPrograms.CONTENT_URI)
            .firstOrNull { (_, stored) -> stored == title || stored?.startsWith(title + "_s") == true }?.first

    companion object {
        /** A flag shared through the manager; `BooleanStateCollector` (variant 0) publishes each value it collects. */
        val booleanState = kotlinx.coroutines.flow.MutableStateFlow(false)
    }
}
