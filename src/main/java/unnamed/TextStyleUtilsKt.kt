/*
 * Combines and interpolates text style values. merge lays each set argument over the receiver and
 * leaves unset ones to the receiver's fields. When nothing would change, it returns the receiver
 * itself, so callers keep the same instance. A color counts as unset when its bits under
 * 0xff00000000L are zero, and solidColor and lineHeight count as unset at 16L. lerpColor blends
 * two set colors and, when either is unset, switches from one to the other at the midpoint.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily

val defaultFontSize = TypefaceCreator.packIntAsTextUnit(14)
val zeroFontSize = TypefaceCreator.packIntAsTextUnit(0)
val defaultColor = ColorUtils.unspecified
/**
 * Uses EmptyBrush when the default text color equals the 16L unset value.
 */
val defaultBrush = ColorUtils.defaultTextColor.let { if (it != 16L) SolidColorBrush(it) else EmptyBrush }

fun TextStyleData.merge(
    solidColor: Long,
    brush: Brush? = null,
    alpha: Float = Float.NaN,
    color: Long,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontSynthesis: FontStyleSpec? = null,
    fontFamily: FontFamily? = null,
    fontFeatures: String? = null,
    background: Long,
    baselineShift: BaselineShift? = null,
    letterSpacing: LetterSpacing? = null,
    textIndent: TextIndent? = null,
    lineHeight: Long,
    lineHeightStyle: LineHeightStyle? = null,
    textDirection: TextDirectionValue? = null,
    shadow: ShadowValue? = null,
    drawStyle: DrawStyleValue? = null
): TextStyleData {
    // Early exit: every argument must be unset or equal to the receiver's value, checked color
    // first, then the brush inputs, then the rest.
    if ((color and 0xff00000000L) == 0L
        || ColorValue.isSameColor(color, this.color)
    ) {
        // Passes when a brush object is given (compared below), when solidColor is unset, or when
        // solidColor matches this.brush.getTimeMillis().
        if (brush != null || solidColor == 16L || solidColor == this.brush.getTimeMillis()) {
            if ((fontStyle == null || fontStyle == this.fontStyle)
                && (fontWeight == null || fontWeight == this.fontWeight)
                && (fontFamily == null || fontFamily === this.fontFamily)
                && ((background and 0xff00000000L) == 0L
                        || ColorValue.isSameColor(background, this.background))
                && (lineHeightStyle == null || lineHeightStyle == this.lineHeightStyle)
                && (brush == this.brush.getInterpolator() && (brush == null || alpha == this.brush.getFloatValue()))
                && (fontSynthesis == null || fontSynthesis == this.fontSynthesis)
                && (fontFeatures == null || fontFeatures == this.fontFeatures)
                && (baselineShift == null || baselineShift == this.baselineShift)
                && (letterSpacing == null || letterSpacing == this.letterSpacing)
                && (textIndent == null || textIndent == this.textIndent)
                && (lineHeight == 16L || lineHeight == this.lineHeight)
                && (textDirection == null || textDirection == this.textDirection)
                && (shadow == null || shadow == this.shadow)
                && (drawStyle == null || drawStyle == this.drawStyle)
            ) {
                return this
            }
        }
    }
    // A FontSizeValue brush becomes a solid brush of its value with alpha applied. A ShaderBrush
    // keeps alpha in a BrushStyle, and no brush falls back to solidColor.
    val mBrush = when (brush) {
        is FontSizeValue -> TypefaceCreator.applyAlpha(brush.value, alpha)
            .let { if (it != 16L) SolidColorBrush(it) else EmptyBrush }
        is androidx.compose.ui.graphics.ShaderBrush -> BrushStyle(brush, alpha)
        null -> if (solidColor != 16L) SolidColorBrush(solidColor) else EmptyBrush
    }.run {
        // With both brushes BrushStyle, a NaN alpha inherits the old one: new alpha NaN and old
        // 0.5 gives 0.5.
        if (this is BrushStyle && this@merge.brush is BrushStyle) {
            BrushStyle(
                this.brush,
                if (this.alpha.isNaN()) this@merge.brush.alpha else this.alpha
            )
        } else if (this is BrushStyle || (this@merge.brush !is BrushStyle && this != EmptyBrush)) {
            this
        } else this@merge.brush
    }
    // Each field takes the argument when set and the receiver's value otherwise: colors use the
    // mask test, lineHeight the 16L test, the rest null.
    return TextStyleData(
        mBrush,
        if ((color and 0xff00000000L) != 0L) color else this.color,
        fontWeight ?: this.fontWeight,
        fontStyle ?: this.fontStyle,
        fontSynthesis ?: this.fontSynthesis,
        fontFamily ?: this.fontFamily,
        fontFeatures ?: this.fontFeatures,
        if ((background and 0xff00000000L) != 0L) background else this.background,
        baselineShift ?: this.baselineShift,
        letterSpacing ?: this.letterSpacing,
        textIndent ?: this.textIndent,
        if (lineHeight != 16L) lineHeight else this.lineHeight,
        lineHeightStyle ?: this.lineHeightStyle,
        textDirection ?: this.textDirection,
        shadow ?: this.shadow,
        drawStyle ?: this.drawStyle
    )
}

/**
 * Picks [start] below the halfway point and [stop] from there on.
 */
fun <T> lerpObject(start: T, stop: T, fraction: Float): T {
    // For example, fraction 0.49 gives start and 0.5 gives stop.
    if (fraction < 0.5f) return start
    return stop
}

fun lerpColor(start: Long, stop: Long, fraction: Float): Long {
    // With either color unset there is nothing to blend, so the result jumps from start to stop at
    // fraction 0.5.
    if ((start and 0xff00000000L) == 0L || (stop and 0xff00000000L) == 0L) {
        return lerpObject(ColorValue(start), ColorValue(stop), fraction).color
    }
    // Both colors are checked together before any blending.
    TypefaceCreator.requireCompatibleUnits(
        start,
        stop
    )
    // The result keeps start's masked bits and packs the value from ContentState.lerp into the
    // rest.
    return TypefaceCreator.packFloatBits(
        start and 0xff00000000L,
        ContentState.lerp(
            ColorValue.toColor(start),
            ColorValue.toColor(stop),
            fraction
        )
    )
}
