/*
 * Fills a detail screen's header state from the repository's first successful meta result, and
 * plays a press bounce animation. loadMetaDetails waits for that success and always stores its
 * videos. On the initial load it also derives genre, year and runtime labels and merges them into
 * _uiState without overwriting fields that are already set. runBounceAnimation resets both
 * animatables, and only while pressed runs an alpha dip followed by a decaying translation shake.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun DetailViewModel.loadMetaDetails(metaId: String, isInitialLoad: Boolean) {
    val sourceKey = sourceKey
    // Suspends until the first success arrives; first throws NoSuchElementException if the flow
    // completes without one.
    val cachedMeta = metaRepository.metaFlow(sourceKey, metaId)
        .first { result ->
            result is ResultStateSuccess<*>
        }
        .let { result ->
            (result as? ResultStateSuccess<*>)?.let { it.value as Meta }
        } ?: return

    videos = cachedMeta.videos
    // videos is refreshed on every call, but the header fields are filled only on the initial
    // load.
    if (!isInitialLoad) {
        return
    }

    val genresLabel = cachedMeta.genres
        .takeIf { it.isNotEmpty() }
        ?.joinToString(separator = " \u2022 ") { genre -> localizeGenre(genre) }
    // Keeps the text before the first dash, so "2019-2023" gives "2019"; a blank result becomes
    // null.
    val yearLabel = cachedMeta.releaseInfo
        ?.substringBefore("-")
        ?.takeIf { it.isNotBlank() }

    val currentSeason = seasonNumber
    val currentEpisode = episodeNumber
    // With both season and episode set, the matching video's runtime is used, or null if none
    // matches; otherwise the meta's runtime text is parsed.
    val runtimeMinutes = if (currentSeason != null && currentEpisode != null) {
        cachedMeta.videos.firstOrNull { video ->
            video.season == currentSeason && video.episode == currentEpisode
        }?.runtime
    } else {
        RuntimeParser.parseRuntime(cachedMeta.runtime)
    }

    // Fill only the header fields that are still missing from the current state.
    _uiState.update { currentState ->
        val nextPoster = currentState.poster ?: cachedMeta.poster
        val nextBackdrop = currentState.backdropUrl ?: cachedMeta.backdropUrl
        val nextLogo = currentState.logo ?: cachedMeta.logo
        // For genres and release info a blank string counts as missing, while poster, backdrop,
        // logo and runtime are replaced only when null.
        val nextGenres = currentState.genres?.takeIf { value -> value.isNotBlank() } ?: genresLabel
        val nextReleaseInfo = currentState.releaseInfo?.takeIf { value -> value.isNotBlank() } ?: yearLabel
        val nextRuntime = currentState.runtime ?: runtimeMinutes

        // When nothing changed, the existing state object is returned as it is.
        val changed =
            currentState.poster != nextPoster ||
                currentState.backdropUrl != nextBackdrop ||
                currentState.logo != nextLogo ||
                currentState.runtime != nextRuntime ||
                currentState.genres != nextGenres ||
                currentState.releaseInfo != nextReleaseInfo

        if (changed) {
            currentState.copy(
                poster = nextPoster,
                backdropUrl = nextBackdrop,
                logo = nextLogo,
                runtime = nextRuntime,
                genres = nextGenres,
                releaseInfo = nextReleaseInfo
            )
        } else {
            currentState
        }
    }
}

internal suspend fun runBounceAnimation(
    translationAnim: Animatable<Float, AnimationVector1D>,
    alphaAnim: Animatable<Float, AnimationVector1D>,
    pressed: Boolean
) {
    // Snapping first leaves both values at rest when not pressed.
    translationAnim.snapTo(0f)
    alphaAnim.snapTo(1f)

    if (!pressed) return

    val snappyFast = tween<Float>(
        durationMillis = 120,
        easing = Easings.MotionTvSnappySpring
    )
    val snappyMedium = tween<Float>(
        durationMillis = 160,
        easing = Easings.MotionTvSnappySpring
    )

    // The animations run one after another, so the 280 ms alpha dip ends before the shake starts.
    alphaAnim.animateTo(targetValue = 0.9f, animationSpec = snappyFast)
    alphaAnim.animateTo(targetValue = 1f, animationSpec = snappyMedium)

    // The shake's amplitude decays through 3, -3, 2, -2 and 0, taking 510 ms in total.
    translationAnim.animateTo(
        targetValue = 3f,
        animationSpec = tween(80, easing = Easings.MotionTvSnappySpring)
    )
    translationAnim.animateTo(
        targetValue = -3f,
        animationSpec = tween(110, easing = Easings.MotionTvSnappySpring)
    )
    translationAnim.animateTo(
        targetValue = 2f,
        animationSpec = tween(90, easing = Easings.MotionTvSnappySpring)
    )
    translationAnim.animateTo(
        targetValue = -2f,
        animationSpec = tween(90, easing = Easings.MotionTvSnappySpring)
    )
    translationAnim.animateTo(
        targetValue = 0f,
        animationSpec = tween(140, easing = Easings.MotionTvSnappySpring)
    )
}
