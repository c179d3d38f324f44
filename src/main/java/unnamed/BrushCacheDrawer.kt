/*
 * Turns a base color into gradient brushes for a draw-cache scope and registers a draw on it,
 * returning that registration's result. The two public constructors differ only in argument order,
 * and that order alone picks the mode. Mode 0 fades the color across the full width, with dark
 * flipping the direction, and draws behind content. The other mode builds a vertical wash over the
 * lower part of the height and a horizontal flare from the left edge, then hands both brushes and
 * their extents to one command drawn with content.
 */
package unnamed

import java.util.Arrays

/**
 * Builds cached gradient draws from [baseColor]. Mode 0 draws a single horizontal fade,
 * mode 1 pairs a vertical fade with a horizontal one.
 */
class BrushCacheDrawer private constructor(
    val mode: Int,
    val baseColor: Long,
    val dark: Boolean,
) : (DrawCacheScope) -> Any? {

    /**
     * Color-first argument order selects mode 0, so swapping the two arguments at a call site
     * silently switches modes.
     */
    constructor(baseColor: Long, dark: Boolean) : this(0, baseColor, dark)

    /**
     * Flag-first argument order selects mode 1.
     */
    constructor(dark: Boolean, baseColor: Long) : this(1, baseColor, dark)

    override fun invoke(scope: DrawCacheScope): Any? = when (mode) {
        0 -> {
            // Eleven stops at steps of 0.1 lower the alpha from full to 0.3, dropping fastest
            // mid-way, from 0.78 at 0.4 to 0.45 at 0.7.
            val stops = arrayOf(
                MiscUtils.colorStop(baseColor, 0.0f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.97f), 0.1f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.93f), 0.2f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.87f), 0.3f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.78f), 0.4f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.67f), 0.5f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.55f), 0.6f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.45f), 0.7f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.38f), 0.8f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.34f), 0.9f),
                MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.3f), 1.0f),
            )
            // Both ends come from the width. In dark the fade runs from the width back to 0, so
            // full color sits at the right edge; otherwise it runs from 0 to the width. For a
            // width of 400, dark gives start 400 and end 0.
            val brush = GradientFactory.horizontalGradient(
                stops,
                if (dark) Float.fromBits((scope.cacheParams.packedSize() shr 32).toInt()) else 0.0f,
                if (dark) 0.0f else Float.fromBits((scope.cacheParams.packedSize() shr 32).toInt()),
                8,
            )
            scope.onDrawBehind(BrushDrawer(brush, 3))
        }

        else -> {
            // For a height of 200, dark gives washStart 110. For a width of 400, light gives
            // flareEnd 288.
            val washFraction = if (dark) 0.55f else 0.3f
            val flareFraction = if (dark) 0.66f else 0.72f
            // The packed size keeps the width in the high 32 bits and the height in the low ones.
            val washStart = Float.fromBits((scope.cacheParams.packedSize() and 0xffffffffL).toInt()) * washFraction
            val flareEnd = Float.fromBits((scope.cacheParams.packedSize() shr 32).toInt()) * flareFraction
            // Both washes rise from the fade color; dark tops out at 0.78 alpha, light reaches the
            // full base color.
            val washStops = if (dark) {
                arrayOf(
                    MiscUtils.colorStop(ColorUtils.fadeColor, 0.0f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.32f), 0.4222f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.62f), 0.7778f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.78f), 1.0f),
                )
            } else {
                arrayOf(
                    MiscUtils.colorStop(ColorUtils.fadeColor, 0.0f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.5f), 0.4286f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.85f), 0.7143f),
                    MiscUtils.colorStop(baseColor, 1.0f),
                )
            }
            // Runs from washStart down to the full height, so only the bottom part of the area is
            // washed; copyOf passes a new array rather than the local one.
            val wash = GradientFactory.verticalGradient(
                Arrays.copyOf(washStops, washStops.size),
                washStart,
                Float.fromBits((scope.cacheParams.packedSize() and 0xffffffffL).toInt()),
                8,
            )
            // The flare fades from 0.98 alpha to the fade color in both cases; dark places the
            // inner stops slightly further right (0.2424 against 0.2222).
            val flareStops = if (dark) {
                arrayOf(
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.98f), 0.0f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.88f), 0.2424f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.56f), 0.5152f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.2f), 0.7879f),
                    MiscUtils.colorStop(ColorUtils.fadeColor, 1.0f),
                )
            } else {
                arrayOf(
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.98f), 0.0f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.88f), 0.2222f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.56f), 0.4722f),
                    MiscUtils.colorStop(ColorUtils.withAlpha(baseColor, 0.2f), 0.7778f),
                    MiscUtils.colorStop(ColorUtils.fadeColor, 1.0f),
                )
            }
            // Spans x from 0 to flareEnd, so nothing beyond that fraction of the width is tinted.
            val flare = GradientFactory.horizontalGradient(
                Arrays.copyOf(flareStops, flareStops.size),
                0.0f,
                flareEnd,
                8,
            )
            // The command gets washStart and flareEnd alongside the brushes; unlike mode 0, this
            // registers a with-content draw rather than a behind draw.
            scope.onDrawWithContent(PairedBrushCommand(wash, washStart, flare, flareEnd))
        }
    }
}
