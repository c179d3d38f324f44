/*
 * Runs as a suspending block on a coroutine scope and reads its visible flag once, at the start.
 * animationStarted is true only while a shown run is in progress; both the hidden path and the end
 * of the run set it back to false. Each row fades through its own AnimatedFloat in rowAlphas, for
 * indices up to size.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The frame-rate panel's run: shown, the panel fades in, its rows one after another, and the bar
 * shrinks with the time left; then the panel fades out and [onAnimationComplete] runs. Hidden, the
 * panel fades out.
 */
class StreamInfoPanelAnimation(
    private val visible: Boolean,
    private val alpha: AnimatedFloat,
    private val progress: AnimatedFloat,
    private val size: Int,
    private val rowAlphas: List<*>,
    private val onAnimationComplete: () -> Unit,
    private val animationStarted: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!visible) {
            animationStarted.value = false
            alpha.animateTo(0.0f, tween(FADE_MS))
            return
        }
        animationStarted.value = true
        progress.snapTo(1.0f)
        // coroutineScope returns only when every launched animation has ended, so the closing fade
        // waits for the 3,000 ms bar, the longest of them.
        coroutineScope {
            launch { alpha.animateTo(1.0f, tween(FADE_MS)) }
            for (index in 0 until size) {
                // An index past the end of rowAlphas gives null and is skipped.
                val row = rowAlphas.getOrNull(index) as AnimatedFloat? ?: continue
                launch {
                    // Row 0 starts at once; row 3 starts after 3 × 120 = 360 ms.
                    delay(ROW_STAGGER_MS * index)
                    row.animateTo(1.0f, tween(FADE_MS))
                }
            }
            launch { progress.animateTo(0.0f, tween(SHOWN_MS, easing = LinearEasing)) }
        }
        alpha.animateTo(0.0f, tween(FADE_MS))
        animationStarted.value = false
        onAnimationComplete()
    }

    private companion object {
        const val FADE_MS = 250
        const val ROW_STAGGER_MS = 120L
        const val SHOWN_MS = 3_000
    }
}
