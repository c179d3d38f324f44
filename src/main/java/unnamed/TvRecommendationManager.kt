package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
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

    /** A title was finished: the channel is reconciled, so its program leaves the continue-watching channel. */
    fun updateLeanbackChannels(contentId: String) {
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
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName))
            .putExtra("contentId", progress.contentId)
            .putExtra("contentType", progress.contentType)
            .putExtra("videoId", progress.videoId)
        val values = ContentValues().apply {
            put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
            put(
                TvContract.WatchNextPrograms.COLUMN_TYPE,
                if (isEpisode) TvContract.WatchNextPrograms.TYPE_TV_EPISODE else TvContract.WatchNextPrograms.TYPE_MOVIE,
            )
            put(TvContract.WatchNextPrograms.COLUMN_TITLE, progress.name)
            if (isEpisode) {
                put(TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER, progress.season.toString())
                put(TvContract.WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, progress.episode.toString())
                progress.episodeTitle?.let { put(TvContract.WatchNextPrograms.COLUMN_EPISODE_TITLE, it) }
            }
            (progress.backdrop?.takeIf { it.isNotBlank() } ?: progress.poster?.takeIf { it.isNotBlank() })?.let {
                put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, it)
            }
            put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, progress.position.toInt())
            put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, progress.duration.toInt())
            put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, progress.lastWatched)
            put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, key)
            put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME))
        }
        val existing = resolver.query(
            TvContract.WatchNextPrograms.CONTENT_URI,
            arrayOf(TvContract.WatchNextPrograms._ID, TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID),
            null,
            null,
            null,
        )?.use { cursor ->
            var id: Long? = null
            while (id == null && cursor.moveToNext()) {
                val stored = cursor.getString(1)
                if (stored == title || stored?.startsWith(title + "_s") == true) id = cursor.getLong(0)
            }
            id
        }
        if (existing != null) {
            resolver.update(TvContract.buildWatchNextProgramUri(existing), values, null, null)
        } else {
            resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
        }
    }
}
