package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The ambient slideshow's cycle: it goes through the titles of [slides] that have a backdrop, in turn. For each, it
 * loads the backdrop at the screen's size (and the logo, if any), fades the previous slide out, shows the new one with
 * a fresh pan, fades it in and then its title and genres, and holds it while the backdrop zooms for [SLIDE_MS]. A title
 * whose backdrop does not load is skipped; with nothing to show, it waits for slides.
 */
@Suppress("UNCHECKED_CAST")
class tf(
    private val backdropZoom: Animatable<Float, *>, private val backdropAlpha: Animatable<Float, *>,
    private val titleProgress: Animatable<Float, *>, private val genresProgress: Animatable<Float, *>,
    private val slides: State<*>, private val context: Context, private val screenWidthPx: Int, private val screenHeightPx: Int,
    private val currentSlide: MutableState<Any?>, private val motion: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var next = 0
        while (true) {
            val candidates = (slides.value as List<*>).filterIsInstance<MetaPreview>().filter { it.background != null }
            if (candidates.isEmpty()) {
                delay(WAIT_MS)
                continue
            }
            val item = candidates[next % candidates.size]
            next++
            val backdrop = loadArtworkBitmap(context, item.background, Pair(screenWidthPx, screenHeightPx))
            if (backdrop == null) {
                delay(SKIP_MS)
                continue
            }
            val logo = item.logo?.let { loadArtworkBitmap(context, it, null) }
            if (currentSlide.value != null) {
                coroutineScope {
                    launch { titleProgress.animateTo(0f, tween(FADE_TEXT_MS)) }
                    launch { genresProgress.animateTo(0f, tween(FADE_TEXT_MS)) }
                    backdropAlpha.animateTo(0f, tween(FADE_MS))
                }
            }
            currentSlide.value = AmbientSlide(item, backdrop, logo)
            motion.value = gf.a(Random.Default)
            backdropZoom.snapTo(0f)
            coroutineScope {
                launch { backdropZoom.animateTo(1f, tween(SLIDE_MS, easing = LinearEasing)) }
                backdropAlpha.animateTo(1f, tween(FADE_MS))
                titleProgress.animateTo(1f, tween(FADE_TEXT_MS))
                genresProgress.animateTo(1f, tween(FADE_TEXT_MS))
            }
        }
    }

    private companion object {
        const val SLIDE_MS = 12000
        const val FADE_MS = 900
        const val FADE_TEXT_MS = 600
        const val WAIT_MS = 1000L
        const val SKIP_MS = 250L
    }
}
