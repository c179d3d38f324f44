/*
 * Turns a DrawCacheScope into a draw callback. Which constructor ran decides the variant. Variant
 * 0 builds a radial brush whose radius is half the cached width and hands the state and alignEnd
 * to GlowDrawLambda. Variant 1 reads state once, while building, to pick stop sets and fade sizes,
 * then hands both brushes and their geometry to EdgeFadeDrawLambda.
 */
package unnamed

/**
 * Draw-cache callback with two variants: variant 0 draws behind the content,
 * variant 1 draws a horizontal and a vertical colour fade with the content.
 */
class ShimmerBorderDrawer : (Any?) -> Any? {
    /**
     * This is fixed by the constructor: 0 for (color, state, alignEnd) and 1 for (state, color,
     * alignEnd).
     */
    val variant: Int
    val color: Long
    val state: () -> Any?
    val alignEnd: Boolean

    /**
     * The two constructors differ only in parameter order, so the argument order at the call site
     * picks the variant.
     */
    constructor(color: Long, state: () -> Any?, alignEnd: Boolean) {
        variant = 0
        this.color = color
        this.state = state
        this.alignEnd = alignEnd
    }

    constructor(state: () -> Any?, color: Long, alignEnd: Boolean) {
        variant = 1
        this.state = state
        this.color = color
        this.alignEnd = alignEnd
    }

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if arg is not a DrawCacheScope.
                val scope = arg as DrawCacheScope
                // The packed size holds the width in the upper 32 bits
                val radial = DrawingUtils.buildWithRadius(
                    scope,
                    Float.fromBits((scope.cacheParams.packedSize() shr 32).toInt()) / 2.0f,
                )
                val colorLambda = ColorLambda(color, 5)
                // state and alignEnd are passed on without being read here.
                return scope.onDrawBehind(GlowDrawLambda(state, alignEnd, radial, colorLambda, 0))
            }
            else -> {
                val scope = arg as DrawCacheScope
                // state is invoked during cache building, not at each draw, so the stop set and
                // sizes reflect its value at that moment.
                val active = state.invoke() as Boolean
                val width = Float.fromBits((scope.cacheParams.packedSize() shr 32).toInt())
                // Example: a width of 400 gives a fadeWidth of 260 when active and 180 when
                // inactive.
                val fadeWidth = width * (if (active) 0.65f else 0.45f)
                // Both stop sets share the same positions. The active set keeps more alpha further
                // in, for example 0.42 against 0.16 at position 0.76.
                val stops = if (active) {
                    arrayOf(
                        SharedHelpers.colorStop(color, 0.0f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.9f), 0.22f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.8f), 0.46f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.42f), 0.76f),
                        SharedHelpers.colorStop(ColorUtils.TRANSPARENT, 1.0f),
                    )
                } else {
                    arrayOf(
                        SharedHelpers.colorStop(color, 0.0f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.86f), 0.22f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.56f), 0.46f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.16f), 0.76f),
                        SharedHelpers.colorStop(ColorUtils.TRANSPARENT, 1.0f),
                    )
                }
                // Fade runs inwards from the right edge when aligned to the end
                val horizontal = if (alignEnd) {
                    // Each call gets a fresh copy of the stops array. Example: with width 400 and
                    // the active state, the gradient runs from x 400 to x 140, so full colour sits
                    // on the right edge.
                    GradientBrushes.horizontalGradient(stops.copyOf(), width, width - fadeWidth, 8)
                } else {
                    // Otherwise full colour sits at x 0 and fades to transparent at fadeWidth.
                    GradientBrushes.horizontalGradient(stops.copyOf(), 0.0f, fadeWidth, 8)
                }
                // The packed size holds the height in the lower 32 bits
                val height = Float.fromBits((scope.cacheParams.packedSize() and 0xffffffffL).toInt())
                // Example: a height of 200 gives a fadeStart of 128 when active and 164 when
                // inactive, so the fade covers the bottom 36% or 18%.
                val fadeStart = height * (if (active) 0.64f else 0.82f)
                // Unlike the horizontal set, this runs from transparent at the top of the band to
                // full colour at the bottom edge.
                val verticalStops = if (active) {
                    arrayOf(
                        SharedHelpers.colorStop(ColorUtils.TRANSPARENT, 0.0f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.35f), 0.3f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.75f), 0.6f),
                        SharedHelpers.colorStop(color, 1.0f),
                    )
                } else {
                    arrayOf(
                        SharedHelpers.colorStop(ColorUtils.TRANSPARENT, 0.0f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.25f), 0.4f),
                        SharedHelpers.colorStop(ColorUtils.withAlpha(color, 0.65f), 0.75f),
                        SharedHelpers.colorStop(color, 1.0f),
                    )
                }
                val vertical = GradientBrushes.verticalGradient(verticalStops.copyOf(), fadeStart, height, 8)
                // fadeWidth and fadeStart go along with the brushes, so the draw step uses the
                // same bounds the gradients were built for.
                return scope.onDrawWithContent(EdgeFadeDrawLambda(alignEnd, fadeWidth, horizontal, vertical, fadeStart))
            }
        }
    }
}
