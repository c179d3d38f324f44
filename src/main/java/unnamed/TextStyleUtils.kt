/*
 * Holds default text values and merges optional overrides into a SpanStyle, plus two interpolation
 * helpers. An argument counts as absent when it is null, equals 16L for colors, or has zero unit
 * bits for text units. updateSpanStyle first tests whether every present argument already matches
 * the base and, if so, returns the base instance itself. Otherwise it resolves the foreground from
 * the brush, color and alpha, and copies each remaining field from the argument when present or
 * from the base when absent. lerpColor falls back to lerpDiscrete whenever either endpoint carries
 * no unit.
 */
package unnamed

import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform

public object TextStyleUtils {

    @JvmField
    public val DefaultFontSize: Long = TextUnits.fromInt(14)

    @JvmField
    public val ZeroSize: Long = TextUnits.fromInt(0)

    @JvmField
    public val DefaultColor: Long = ColorValues.defaultColor

    @JvmField
    public val DefaultShader: ShaderSpec = run {
        // Resolved once during object initialization; the unset color becomes EmptyShader rather
        // than a SolidColor.
        val c = ColorValues.baseColor
        // 16L marks a color that is not set
        if (c != 16L) SolidColor(c) else EmptyShader
    }

    @JvmStatic
    public fun updateSpanStyle(
        base: SpanStyle,
        color: Long,
        brush: ShaderBrush?,
        alpha: Float,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        fontSynthesis: FontSynthesis?,
        textDecoration: TextDecoration?,
        fontFamily: String?,
        letterSpacing: Long,
        baselineShift: BaselineShift?,
        geometricTransform: TextGeometricTransform?,
        localeList: LocaleList?,
        background: Long,
        textIndent: TextIndent?,
        shadow: Shadow?,
        drawStyle: DrawStyle?,
        platformStyle: PlatformTextStyle?
    ): SpanStyle {
        // A text unit whose unit bits (0xFF00000000) are zero is not set
        if (0xFF00000000L and fontSize == 0L ||
            TextUnitHolder.isSameUnit(fontSize, base.fontSize)
        ) {
            // The brush must equal the base brush even when it is null. The alpha is compared only
            // when a brush is given, the color is ignored when a brush is given, and the text
            // decoration is compared by identity.
            if ((brush != null || color == 16L || color == base.foreground.color) &&
                (fontStyle == null || fontStyle == base.fontStyle) &&
                (fontWeight == null || fontWeight == base.fontWeight) &&
                (textDecoration == null || textDecoration === base.textDecoration) &&
                (0xFF00000000L and letterSpacing == 0L ||
                        TextUnitHolder.isSameUnit(letterSpacing, base.letterSpacing)) &&
                (textIndent == null || textIndent == base.textIndent) &&
                brush == base.foreground.brush &&
                (brush == null || alpha == base.foreground.alpha) &&
                (fontSynthesis == null || fontSynthesis == base.fontSynthesis) &&
                (fontFamily == null || fontFamily == base.fontFamily) &&
                (baselineShift == null || baselineShift == base.baselineShift) &&
                (geometricTransform == null || geometricTransform == base.geometricTransform) &&
                (localeList == null || localeList == base.localeList) &&
                (background == 16L || background == base.background) &&
                (shadow == null || shadow == base.shadow) &&
                (drawStyle == null || drawStyle == base.drawStyle) &&
                (platformStyle == null || platformStyle == base.platformStyle)
            ) {
                // The same instance is returned, not a copy, when no present argument would change
                // anything.
                return base
            }
        }

        val emptyShaderSpec = EmptyShader
        // A brush takes precedence over the color. A ColorBrush has the alpha applied to its
        // color, and a result of 16L yields EmptyShader. Any other brush shader is wrapped
        // together with the alpha.
        val newForeground: ShaderSpec = if (brush != null) {
            when (brush) {
                is ColorBrush -> {
                    val color = GeometryUtils.withAlpha(brush.color, alpha)
                    if (color != 16L) SolidColor(color) else emptyShaderSpec
                }
                is BrushShader -> ShaderWithAlpha(brush, alpha)
            }
        } else {
            if (color != 16L) SolidColor(color) else emptyShaderSpec
        }

        val baseForeground = base.foreground
        // When both sides are ShaderWithAlpha, the new shader wins, but a NaN alpha inherits the
        // base alpha; for example, base 0.5 with new NaN gives 0.5. A non-alpha foreground never
        // replaces a base ShaderWithAlpha, and EmptyShader keeps the base foreground.
        val resolvedForeground = if (newForeground is ShaderWithAlpha &&
            baseForeground is ShaderWithAlpha
        ) {
            ShaderWithAlpha(newForeground.brushShader, if (newForeground.alpha.isNaN()) baseForeground.alpha else newForeground.alpha)
        } else if (newForeground !is ShaderWithAlpha &&
            (baseForeground is ShaderWithAlpha || newForeground == emptyShaderSpec)
        ) {
            baseForeground
        } else {
            newForeground
        }

        // Each field takes the argument when it is present and the base value otherwise, using the
        // same absence tests as the early-return check.
        return SpanStyle(
            resolvedForeground,
            if (0xFF00000000L and fontSize == 0L) base.fontSize else fontSize,
            if (fontWeight != null) fontWeight else base.fontWeight,
            if (fontStyle != null) fontStyle else base.fontStyle,
            if (fontSynthesis != null) fontSynthesis else base.fontSynthesis,
            if (textDecoration != null) textDecoration else base.textDecoration,
            if (fontFamily != null) fontFamily else base.fontFamily,
            if (0xFF00000000L and letterSpacing != 0L) letterSpacing else base.letterSpacing,
            if (baselineShift != null) baselineShift else base.baselineShift,
            if (geometricTransform != null) geometricTransform else base.geometricTransform,
            if (localeList != null) localeList else base.localeList,
            if (background != 16L) background else base.background,
            if (textIndent != null) textIndent else base.textIndent,
            if (shadow != null) shadow else base.shadow,
            if (drawStyle != null) drawStyle else base.drawStyle,
            if (platformStyle != null) platformStyle else base.platformStyle
        )
    }

    @JvmStatic
    public fun lerpDiscrete(start: Any?, end: Any?, fraction: Float): Any? {
        // The switch happens at exactly 0.5, which returns the end value; nothing is blended, so
        // this works for any type.
        return if (fraction < 0.5f) start else end
    }

    @JvmStatic
    public fun lerpColor(start: Long, end: Long, t: Float): Long {
        // If either endpoint has no unit, the result is the whole packed value of one endpoint:
        // start for t below 0.5, end otherwise.
        if (0xFF00000000L and start == 0L ||
            0xFF00000000L and end == 0L
        ) {
            val resultHolder = lerpDiscrete(
                TextUnitHolder(start),
                TextUnitHolder(end),
                t
            ) as TextUnitHolder
            return resultHolder.packed
        }
        // This call runs before any interpolation. The result keeps the start value's unit bits
        // and combines them with the lerp of both unit values at t.
        TextUnits.requireSame(start, end)
        return TextUnits.fromValue(
            0xFF00000000L and start,
            lerp(
                TextUnitHolder.unitValue(start),
                TextUnitHolder.unitValue(end),
                t
            )
        )
    }
}
