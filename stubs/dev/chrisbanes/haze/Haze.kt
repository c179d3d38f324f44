// Stand-in for dev.chrisbanes.haze (not served by Maven Central): a frosted backdrop without real blur.
package dev.chrisbanes.haze

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color

/** Shared by the content that is blurred and the effects drawn over it. */
class HazeState

/** Settings of one effect; [alpha] fades it. */
class HazeEffectScope {
    var alpha: Float = 1f
}

/** Draws a light frosted layer behind this node, at the strength [block] sets. */
fun Modifier.hazeEffect(state: HazeState, block: HazeEffectScope.() -> Unit = {}): Modifier {
    val scope = HazeEffectScope().apply(block)
    return drawBehind { drawRect(Color.White.copy(alpha = 0.08f * scope.alpha.coerceIn(0f, 1f))) }
}

/** Marks the content that effects blur; the stand-in draws no blur, so it leaves the node as it is. */
fun Modifier.hazeSource(state: HazeState): Modifier = this
