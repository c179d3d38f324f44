/*
 * Gives a Modifier2 a card depth look: a width-1 gradient border whose alpha falls off by edge
 * coverage, plus a sheen overlay. applyCardDepth first asks the style whether depth is enabled for
 * the surface. If it is not, it draws a plain border at fallbackAlpha or leaves the modifier as it
 * is.
 */
package unnamed

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/**
 * Adds a gradient edge and a sheen overlay; strengths and coverage are percentages in 0..100.
 */
fun Modifier2.applyDepthEffect(
    shape: Shape,
    edgeStrength: Float,
    sheenStrength: Float,
    edgeCoverage: Float
): Modifier2 {
    val edge = edgeStrength.coerceIn(0.0f, 100.0f) / 100.0f
    val sheen = sheenStrength.coerceIn(0.0f, 100.0f) / 100.0f
    val coverage = edgeCoverage.coerceIn(0.0f, 100.0f) / 100.0f
    // If both strengths are zero, the modifier is returned untouched, whatever the coverage.
    if (edge <= 0.0f && sheen <= 0.0f) {
        return this
    }
    var result = this
    if (edge > 0.0f) {
        val base = Color2.Base
        val outer = Color2.withAlpha(base, edge)
        // Example with edge 0.8 and coverage 0.5: outer alpha is 0.8, middle is
        // (0.335+0.33)*0.8=0.532 and inner is 0.4. With coverage 0 the inner colour becomes fully
        // transparent.
        val middle = Color2.withAlpha(base, (0.67f * coverage + 0.33f) * edge)
        val inner = Color2.withAlpha(base, edge * coverage)
        val colors = listOf(Color2(outer), Color2(middle), Color2(inner))
        result = borderWithBrush(result, 1, gradientBrush(colors, 0.0f, 0.0f, 14), shape)
    }
    return if (sheen > 0.0f) drawWithOverlay(result, CoverageModifier(sheen, 0)) else result
}

fun Modifier2.applyCardDepth(
    shape: Shape,
    surface: CardDepthSurface,
    style: CardDepthStyle,
    fallbackAlpha: Float
): Modifier2 {
    if (!style.isEnabledFor(surface)) {
        // The fallback border is drawn only for a positive alpha. Zero or a negative alpha adds
        // nothing.
        return if (fallbackAlpha > 0f) {
            borderWithColor(this, 1, Color2.withAlpha(Color2.Base, fallbackAlpha), shape)
        } else {
            this
        }
    }
    return applyDepthEffect(
        shape = shape,
        edgeStrength = style.edgeStrength,
        sheenStrength = style.sheenStrength,
        edgeCoverage = style.edgeCoverage
    )
}
