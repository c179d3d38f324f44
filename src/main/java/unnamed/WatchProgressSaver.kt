/*
 * Saves a playback position as watch progress, then reports it as a scrobble start and stop pair.
 * A missing name falls back to an empty string, and a missing video id falls back to the content
 * id. I/O failures during the save are logged and swallowed, while other failures propagate.
 * Scrobbling happens only with a positive percentage and a valid, supported identity.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.WatchProgress
import java.io.IOException

private const val TAG = "ExtPlaybackTracker"

internal suspend fun saveWatchProgress(
    progressInput: WatchProgressInput,
    positionMs: Long,
    durationMs: Long,
    playbackSpeed: Float?,
    tracker: ExternalPlaybackTracker,
) {
    val progress = WatchProgress(
        contentId = progressInput.contentId,
        contentType = progressInput.contentType,
        name = progressInput.name ?: "",
        poster = progressInput.poster,
        backdrop = progressInput.backdrop,
        logo = null,
        videoId = progressInput.videoId ?: progressInput.contentId,
        season = progressInput.season,
        episode = progressInput.episode,
        episodeTitle = progressInput.episodeTitle,
        position = positionMs,
        duration = durationMs,
        lastWatched = System.currentTimeMillis(),
    )
    Log.d(
        TAG,
        "Saving progress: pos=$positionMs${durationMs}ms, content=${progressInput.contentId}, " +
        "video=${progressInput.videoId}, progressPct=${progress.progressPercentage}, isInProgress=${progress.isInProgress()}"
    )
    runCatching {
        (tracker.watchProgressRepository as WatchProgressRepositoryImpl)
            .saveProgress(progressInput.profileId, progress, true)
    }.onFailure { throwable ->
        if (throwable is IOException) {
            Log.w(TAG, "Watch progress could not be saved", throwable)
        } else {
            throw throwable
        }
    }

    // Percentage of the duration watched, clamped to 0..100: 30_000 of 120_000 ms gives 25, while
    // a zero or negative duration gives 0, which ends the call.
    val progressPercent = if (durationMs > 0L) {
        ((positionMs.toFloat() / durationMs.toFloat()) * 100f).coerceIn(0f, 100f)
    } else {
        0f
    }
    if (progressPercent <= 0f) return

    val identity = ContentIdParser.parse(
        progressInput.contentType,
        progressInput.contentId,
        progressInput.videoId,
        progressInput.name,
        progressInput.season,
        progressInput.episode,
        progressInput.imdbId,
        progressInput.episodeTitle
    ).takeIf { parsed ->
        val supportedContent = parsed.type == MediaType.MOVIE ||
            parsed.type == MediaType.ANIME ||
            parsed.episode != null
        // Movies and anime qualify as they are, while other types need an episode number.
        parsed.isValid() && supportedContent
    } ?: return

    // START is sent at 0.0 and then STOP at the real percentage, in that order.
    tracker.scrobbleDispatcher.dispatch(ScrobbleStage.START, ScrobbleRequest(identity, 0.0))
    tracker.scrobbleDispatcher.dispatch(
        ScrobbleStage.STOP,
        ScrobbleRequest(identity, progressPercent.toDouble())
    )
}
