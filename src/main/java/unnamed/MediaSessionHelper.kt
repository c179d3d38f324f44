package unnamed

import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession

/** The helpers below under the name the player's callers use. */
object MediaSessionHelper {
    fun buildMediaMetadata(vm: PlayerViewModel): MediaMetadata = unnamed.buildMediaMetadata(vm)

    fun releaseSession(vm: PlayerViewModel) = unnamed.releaseSession(vm)
}

/**
 * Shared helpers for building/attaching a Media3 [MediaSession] from a [PlayerViewModel].
 */

/**
 * Builds [MediaMetadata] from current player state for the [MediaSession].
 */
internal fun buildMediaMetadata(vm: PlayerViewModel): MediaMetadata {
    val state = vm.playerStateFlow.value
    // A null or unmatched contentType counts as a movie. The match ignores case, so "TV" and
    // "Series" are also treated as series.
    val isSeries = vm.contentType?.lowercase() in listOf("series", "tv")

    // Resolve title: prefer contentName over title
    val sessionTitle = state.contentName?.takeIf { it.isNotBlank() } ?: state.title

    // Build session artist/subtitle
    val sessionArtist = when {
        // Gives "S2:E5 – Pilot" when season 2, episode 5 and title "Pilot" are all set. If season
        // or episode is missing, it falls back to the episode title alone. An empty result becomes
        // a null artist.
        isSeries -> buildString {
            state.currentSeason?.let { season ->
                state.currentEpisode?.let { episode ->
                    append("S${season}:E${episode}")
                    state.currentEpisodeTitle?.takeIf { it.isNotBlank() }?.let { title -> append(" – $title") }
                }
            } ?: state.currentEpisodeTitle?.takeIf { it.isNotBlank() }?.let { append(it) }
        }.takeIf { it.isNotBlank() }
        else -> state.releaseYear
    }

    // Use artworkUrl with fallback to fallbackArtworkUrl; parse and provide artworkUri
    val artworkUrl = vm.artworkUrl?.takeIf { it.isNotBlank() } ?: vm.fallbackArtworkUrl?.takeIf { it.isNotBlank() }
    // An artwork URL that fails to parse gives a null artwork URI instead of an exception.
    val artUri = artworkUrl?.let { runCatching { Uri.parse(it) }.getOrNull() }
    return MediaMetadata.Builder()
        .setTitle(sessionTitle)
        .setArtist(sessionArtist)
        .setArtworkUri(artUri)
        .setMediaType(if (isSeries) MediaMetadata.MEDIA_TYPE_TV_SHOW else MediaMetadata.MEDIA_TYPE_MOVIE)
        .build()
}

/**
 * Creates a [MediaSession] wrapping the given [player] and stores it in [PlayerViewModel.mediaSession].
 *
 * - Releases any existing media session first.
 * - No-ops if the player doesn't advertise a session.
 */
internal fun attachMediaSession(vm: PlayerViewModel, player: ExoPlayer) {
    // The old session is released first, so two sessions never wrap players at once.
    releaseSession(vm)
    if (player.canAdvertiseSession()) {
        vm.mediaSession = MediaSession.Builder(
            vm.appContext,
            ClampedBufferingPlayer(player),
        ).build()
        // Metadata is pushed as soon as the session exists, so it never shows an empty item.
        updateSessionMetadata(vm)
    }
}

/**
 * Creates an MPV MediaSession backed by a [SnapshotPlayer]. If a session already exists, the
 * snapshot player is only refreshed. Failures are caught and logged.
 */
internal fun PlayerViewModel.installMpvSession() {
    try {
        if (!PlaybackEligibility.isEligible(this)) return
        if (isReleased || sessionHost == null || streamUrl.isBlank()) return
        // When both the session and the snapshot player exist, they are only refreshed and never
        // rebuilt.
        if (mediaSession != null && snapshotPlayer != null) {
            snapshotPlayer?.refresh()
            return
        }
        // Any earlier session, ExoPlayer-backed or MPV, is released before the new one replaces
        // it.
        releaseSession(this)
        val player = SnapshotPlayer(SnapshotProvider(this), MpvTransportAdapter(this, 18))
        snapshotPlayer = player
        mediaSession = MediaSession.Builder(appContext, player).build()
        updateSessionMetadata(this)
    } catch (e: Throwable) {
        // MPV attach is best-effort: if construction fails, fall back to "no session".
        releaseSession(this)
        Log.w("PlayerViewModel", "Failed to install MPV MediaSession", e)
    }
}

/**
 * Releases and clears the current [MediaSession], if any.
 */
internal fun releaseSession(vm: PlayerViewModel) {
    // Release failures are ignored so both fields are always cleared to null.
    runCatching { vm.mediaSession?.release() }
    vm.mediaSession = null
    // Release the MPV snapshot player alongside the session.
    runCatching { vm.snapshotPlayer?.release() }
    vm.snapshotPlayer = null
}

/**
 * Updates the live Player's current MediaItem with fresh metadata and refreshes the MPV
 * snapshot player, if any.
 */
internal fun updateSessionMetadata(vm: PlayerViewModel) {
    // Without a session, nothing reads the metadata, so it is not built.
    if (vm.mediaSession == null) return
    val metadata = buildMediaMetadata(vm)
    val mediaId = vm.mediaId?.takeIf { it.isNotBlank() }
    try {
        // Update Player's MediaItem so the media session reads correct metadata
        vm.exoPlayer?.let { player ->
            player.currentMediaItem?.let { current ->
                val updatedItem = current.buildUpon().apply {
                    // A null or blank mediaId keeps the current item's existing id.
                    mediaId?.let { setMediaId(it) }
                    setMediaMetadata(metadata)
                }.build()
                // Only the current item is replaced. With no current item, the ExoPlayer is left
                // unchanged.
                player.replaceMediaItem(player.currentMediaItemIndex, updatedItem)
            }
        }
        // MPV: let the snapshot player pick up the new metadata.
        vm.snapshotPlayer?.refresh()
        Log.d(
            "PlayerViewModel",
            "MediaSession metadata updated: title=${metadata.title}, artist=${metadata.artist}, mediaId=$mediaId, artworkUri=${metadata.artworkUri}",
        )
    } catch (e: Exception) {
        Log.w("PlayerViewModel", "Failed to update MediaSession metadata", e)
    }
}
