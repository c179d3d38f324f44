package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import com.sysalin.tv.domain.model.WatchProgress

/** The app's launcher intent; the activity reads a program's extras from it. */
fun appLaunchIntent(context: Context): Intent =
    context.packageManager.getLaunchIntentForPackage(context.packageName)
        ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)

/**
 * [appLaunchIntent] with the title of [progress], as a home-screen program opens it: the extras the
 * activity reads, as a stream launch (so a running app, which takes it as a new intent, opens it too).
 */
fun programIntent(context: Context, progress: WatchProgress): Intent =
    appLaunchIntent(context)
        .putExtra("contentId", progress.contentId)
        .putExtra("contentType", progress.contentType)
        .putExtra("videoId", progress.videoId)
        .putExtra("launchMode", "stream")
        .putExtra("name", progress.name)
        .putExtra("poster", progress.poster)
        .putExtra("backdrop", progress.backdrop)
        .putExtra("logo", progress.logo)
        .putExtra("season", progress.season ?: -1)
        .putExtra("episode", progress.episode ?: -1)
        .putExtra("episodeTitle", progress.episodeTitle)

/**
 * The columns a home-screen program of [progress] has on the preview channel and on Watch Next alike (the
 * two tables share these column names): kind, title, episode numbers and title, artwork, [position],
 * duration, its [key] and the [intent] that opens it.
 */
fun ContentValues.putProgramColumns(progress: WatchProgress, position: Long, key: String, intent: Intent) {
    val isEpisode = progress.season != null && progress.episode != null
    put(
        TvContract.PreviewPrograms.COLUMN_TYPE,
        if (isEpisode) TvContract.PreviewPrograms.TYPE_TV_EPISODE else TvContract.PreviewPrograms.TYPE_MOVIE,
    )
    put(TvContract.PreviewPrograms.COLUMN_TITLE, progress.name)
    if (isEpisode) {
        put(TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, progress.season.toString())
        put(TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, progress.episode.toString())
        progress.episodeTitle?.let { put(TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE, it) }
    }
    (progress.backdrop?.takeIf { it.isNotBlank() } ?: progress.poster?.takeIf { it.isNotBlank() })?.let {
        put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, it)
    }
    put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position.toInt())
    put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, progress.duration.toInt())
    put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, key)
    put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME))
}

/** The rows of [uri] (the channels or a program table; they share these column names): each row's id and key. */
fun providerIds(context: Context, uri: Uri): List<Pair<Long, String?>> =
    context.contentResolver.query(
        uri, arrayOf(TvContract.PreviewPrograms._ID, TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID), null, null, null,
    )?.use { cursor -> buildList { while (cursor.moveToNext()) add(cursor.getLong(0) to cursor.getString(1)) } }.orEmpty()
