/*
 * Builds one text style between startStyle and endStyle at the current fraction and hands it to
 * the wrapped content along with a background color. Continuous properties (colors, text units,
 * font weight, baseline shift, glyph transform, shadow, indents) are blended numerically. Discrete
 * ones such as font family, decoration and line break go through lerpDiscrete, which picks one
 * side's value whole. Span and paragraph results are assembled into TextStyleData and TrackFormat
 * and merged into a ComposeTextStyle. Its color can then be replaced by overrideColor, and the
 * style and backgroundColor are passed to provideColorAndStyle together with a remembered lambda
 * wrapping content and contentParams.
 */
package unnamed

class TextStyleLerp(
    val startStyle: ComposeTextStyle,
    val endStyle: ComposeTextStyle,
    fraction: MutableState2<Any?>,
    backgroundColor: MutableState2<Any?>,
    val useOverrideColor: Boolean,
    overrideColor: MutableState2<Any?>,
    val content: Function3<*, *, *, *>,
    val contentParams: ContentState
) : Function2<UiComposer, Int, Unit> {
    /**
     * The mutable states are kept as read-only views; their values are read inside each execution
     * of invoke and cast there, so a change of value shows up the next time invoke runs.
     */
    val fraction: ReadableState<Any?> = fraction
    val backgroundColor: ReadableState<Any?> = backgroundColor
    val overrideColor: ReadableState<Any?> = overrideColor

    // Interpolates between the two text styles at the current fraction and provides the result to the content
    override fun invoke(p1: UiComposer, p2: Int) {
        val composer = p1 as UiComposerImpl
        // When the composer reports that this group need not run, the else branch skips to its end
        // and nothing below executes.
        if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            // The state must hold a Number; any other value makes this cast throw. The same
            // currentFraction drives every property below.
            val currentFraction = (fraction.value as Number).toFloat()
            val style1 = startStyle
            val style2 = endStyle
            val p1Style = style1.spanStyle
            val p2Style = style2.spanStyle

            val tlHt1 = p1Style.foreground
            val tlHt2 = p2Style.foreground
            var brush: TimedValueSource = EmptyBrush.INSTANCE

            // Foreground has three cases: two plain colors are blended, two brushes have their
            // brushes picked discretely and their alphas blended, and a mix of the two picks one
            // whole foreground discretely.
            if (tlHt1 !is BrushForeground && tlHt2 !is BrushForeground) {
                val posX = tlHt1.color()
                val posY = tlHt2.color()
                val lerpedPosX = ColorPrimitivesKt.lerpColor(posX, posY, currentFraction)
                // 16L is the unspecified color value
                if (lerpedPosX != 16L) {
                    brush = ColorForeground(lerpedPosX)
                }
            } else if (tlHt1 is BrushForeground && tlHt2 is BrushForeground) {
                val h1 = tlHt1.brush
                val h1Shader = tlHt2.brush
                // The brush objects themselves are not blended, only chosen by lerpDiscrete; the
                // alpha is the only continuous part of this case.
                val h1Brush = TextStyleUtilsKt.lerpDiscrete(h1, h1Shader, currentFraction) as Brush2?
                val tlHtLerped = LerpMath.lerp(tlHt1.alpha, tlHt2.alpha, currentFraction)

                // A null chosen brush leaves brush as EmptyBrush.
                if (h1Brush != null) {
                    // A FontSizeValue becomes a solid ColorForeground of its color with the
                    // blended alpha applied, while a ShaderPainter stays a brush carrying that
                    // alpha; any other Brush2 subtype throws NoWhenBranchMatchedException.
                    if (h1Brush is FontSizeValue) {
                        val tfaSize = h1Brush.color
                        val updatedSize = ComposerSetters.modulateAlpha(tfaSize, tlHtLerped)
                        if (updatedSize != 16L) {
                            brush = ColorForeground(updatedSize)
                        }
                    } else if (h1Brush is ShaderPainter) {
                        brush = BrushForeground(h1Brush, tlHtLerped)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                brush = TextStyleUtilsKt.lerpDiscrete(tlHt1, tlHt2, currentFraction) as TimedValueSource
            }

            val h1FontFamily = p1Style.fontFamily
            val h2FontFamily = p2Style.fontFamily
            val lerpFontFamily = TextStyleUtilsKt.lerpDiscrete(h1FontFamily, h2FontFamily, currentFraction) as TextFontFamily?

            val h1Letter = p1Style.fontSize
            val h2Letter = p2Style.fontSize
            val lerpLetter = TextStyleUtilsKt.lerpTextUnit(h1Letter, h2Letter, currentFraction)

            // Missing weights count as TextFontWeight.DEFAULT, so a weight can still be blended
            // when only one style sets it.
            val fontWeight1 = p1Style.fontWeight ?: TextFontWeight.DEFAULT
            val fontWeight2 = p2Style.fontWeight ?: TextFontWeight.DEFAULT

            val tmFontWeight = LerpMath.lerpInt(currentFraction, fontWeight1.weight, fontWeight2.weight)
            // The blended weight is clamped to 1..1000, for example a computed 0 becomes 1 and
            // 1200 becomes 1000.
            val lerpedFontWeightValue = tmFontWeight.coerceIn(1, 1000)
            val lerpedFontWeight = TextFontWeight(lerpedFontWeightValue)

            val h1FontStyle = p1Style.fontStyle
            val h2FontStyle = p2Style.fontStyle
            val lerpedFontStyle = TextStyleUtilsKt.lerpDiscrete(h1FontStyle, h2FontStyle, currentFraction) as TextFontStyle?

            val h1FontStyleAint = p1Style.fontSynthesis
            val h2FontStyleAint = p2Style.fontSynthesis
            val lerpedFontStyleAint = TextStyleUtilsKt.lerpDiscrete(h1FontStyleAint, h2FontStyleAint, currentFraction) as FontStyleSpec?

            val h1Text = p1Style.fontFeatures
            val h2Text = p2Style.fontFeatures
            val lerpedText = TextStyleUtilsKt.lerpDiscrete(h1Text, h2Text, currentFraction) as String?

            val h1Vibrancy = p1Style.letterSpacing
            val h2Vibrancy = p2Style.letterSpacing
            val lerpedVibrancy = TextStyleUtilsKt.lerpTextUnit(h1Vibrancy, h2Vibrancy, currentFraction)

            // A missing baseline shift counts as multiplier 0.0, so a shift present on one side
            // only is blended toward or from zero.
            val h1BaselineShift = p1Style.baselineShift?.multiplier ?: 0.0f
            val h2BaselineShift = p2Style.baselineShift?.multiplier ?: 0.0f
            val lerpedBaselineShift = LerpMath.lerp(h1BaselineShift, h2BaselineShift, currentFraction)

            // A missing transform counts as GlyphTransform.NONE; scaleX and skewX are blended
            // separately and combined again.
            val h1LetterSpacing = p1Style.glyphTransform ?: GlyphTransform.NONE
            val h2LetterSpacing = p2Style.glyphTransform ?: GlyphTransform.NONE
            val lerpedLetterSpacing = GlyphTransform(
                LerpMath.lerp(h1LetterSpacing.scaleX, h2LetterSpacing.scaleX, currentFraction),
                LerpMath.lerp(h1LetterSpacing.skewX, h2LetterSpacing.skewX, currentFraction)
            )

            val h1TextIndent = p1Style.locales
            val h2TextIndent = p2Style.locales
            val lerpedTextIndent = TextStyleUtilsKt.lerpDiscrete(h1TextIndent, h2TextIndent, currentFraction) as TextLocales?

            val h1FontDescent = p1Style.background
            val h2FontDescent = p2Style.background
            val lerpedFontDescent = ColorPrimitivesKt.lerpColor(h1FontDescent, h2FontDescent, currentFraction)

            val h1LineHeight = p1Style.decoration
            val h2LineHeight = p2Style.decoration
            val lerpedLineHeight = TextStyleUtilsKt.lerpDiscrete(h1LineHeight, h2LineHeight, currentFraction) as DecorationStyle?

            val h1Shadow = p1Style.shadow
            val h2Shadow = p2Style.shadow
            // When only one side has a shadow, the missing side is built as a copy of the other
            // with its color at alpha 0.0 and the same offset and blur, so the shadow fades in or
            // out without moving or changing blur.
            val lerpedShadow: ShadowValue? = when {
                h1Shadow == null && h2Shadow == null -> null
                h1Shadow == null -> {
                    val h1ShadowColor = ColorUtils.withAlpha(h2Shadow!!.color, 0.0f)
                    Shadows.lerp(ShadowValue(h1ShadowColor, h2Shadow.offset, h2Shadow.blurRadius), h2Shadow, currentFraction)
                }
                h2Shadow == null -> {
                    val h2ShadowColor = ColorUtils.withAlpha(h1Shadow.color, 0.0f)
                    Shadows.lerp(h1Shadow, ShadowValue(h2ShadowColor, h1Shadow.offset, h1Shadow.blurRadius), currentFraction)
                }
                else -> {
                    Shadows.lerp(h1Shadow, h2Shadow, currentFraction)
                }
            }

            val h1TextDecoration = p1Style.platformStyle
            val h2TextDecoration = p2Style.platformStyle
            // The result is null only when both sides are null; otherwise the start style's value
            // is used, or Annotations.DEFAULT when the start side is null.
            val lerpedTextDecoration = if (h1TextDecoration != null || h2TextDecoration != null) {
                h1TextDecoration ?: Annotations.DEFAULT
            } else null

            val h1TextAlign = p1Style.drawStyle
            val h2TextAlign = p2Style.drawStyle
            val lerpedTextAlign = TextStyleUtilsKt.lerpDiscrete(h1TextAlign, h2TextAlign, currentFraction) as DrawStyleValue?

            val lerpedBaselineShiftState = TextBaselineShift(lerpedBaselineShift)
            val tmLetterSpacing = TextStyleData(
                brush, lerpLetter, lerpedFontWeight, lerpedFontStyle,
                lerpedFontStyleAint, lerpFontFamily, lerpedText, lerpedVibrancy,
                lerpedBaselineShiftState, lerpedLetterSpacing, lerpedTextIndent,
                lerpedFontDescent, lerpedLineHeight, lerpedShadow,
                lerpedTextDecoration, lerpedTextAlign
            )

            val p1StyleHt = style1.paragraphStyle
            val p2StyleHt = style2.paragraphStyle
            val h1StyleHt = p1StyleHt.textAlign
            val h2StyleHt = p2StyleHt.textAlign
            // Paragraph values here are wrapped, passed through lerpDiscrete and unwrapped with
            // value; the cast relies on lerpDiscrete returning one of the two wrappers it was
            // given.
            val h1LineHeightData = (TextStyleUtilsKt.lerpDiscrete(DrState(h1StyleHt), DrState(h2StyleHt), currentFraction) as DrState).value

            val h1StyleHt2 = p1StyleHt.textDirection
            val h2StyleHt2 = p2StyleHt.textDirection
            val h1StyleHtCrop = (TextStyleUtilsKt.lerpDiscrete(IsState(h1StyleHt2), IsState(h2StyleHt2), currentFraction) as IsState).value

            val lerpedTrim = TextStyleUtilsKt.lerpTextUnit(p1StyleHt.lineHeight, p2StyleHt.lineHeight, currentFraction)

            // A missing indent counts as ColorSpaceInfo.NONE; firstLine and restLine are blended
            // separately as text units.
            val p1Platform = p1StyleHt.textIndent ?: ColorSpaceInfo.NONE
            val p2Platform = p2StyleHt.textIndent ?: ColorSpaceInfo.NONE
            val lerpedPlatform = ColorSpaceInfo(
                TextStyleUtilsKt.lerpTextUnit(p1Platform.firstLine, p2Platform.firstLine, currentFraction),
                TextStyleUtilsKt.lerpTextUnit(p1Platform.restLine, p2Platform.restLine, currentFraction)
            )

            val h1PlatformStyle = p1StyleHt.platformStyle
            val h2PlatformStyle = p2StyleHt.platformStyle
            // The result is null only when neither side has a platform style; a missing side
            // counts as DrmConfig.DEFAULT.
            val lerpedPlatformStyle: DrmConfig? = when {
                h1PlatformStyle == null && h2PlatformStyle == null -> null
                else -> {
                    val h1Style = h1PlatformStyle ?: DrmConfig.DEFAULT
                    val h2Style = h2PlatformStyle ?: DrmConfig.DEFAULT

                    // When includePadding agrees, the start config is used as is and the end
                    // side's emojiMatch is not read; otherwise emojiMatch and includePadding are
                    // each chosen discretely.
                    if (h1Style.includePadding == h2Style.includePadding) {
                        h1Style
                    } else {
                        DrmConfig(
                            (TextStyleUtilsKt.lerpDiscrete(GState(h1Style.emojiMatch), GState(h2Style.emojiMatch), currentFraction) as GState).value,
                            TextStyleUtilsKt.lerpDiscrete(h1Style.includePadding, h2Style.includePadding, currentFraction) as Boolean
                        )
                    }
                }
            }

            val h1PlatformLineHeightStyle = p1StyleHt.lineHeightStyle
            val h2PlatformLineHeightStyle = p2StyleHt.lineHeightStyle
            val lerpedPlatformLineHeightStyle = TextStyleUtilsKt.lerpDiscrete(h1PlatformLineHeightStyle, h2PlatformLineHeightStyle, currentFraction) as MediaMetadata2?

            val h1StyleHt3 = p1StyleHt.lineBreak
            val h2StyleHt3 = p2StyleHt.lineBreak
            val lerpedDirection = (TextStyleUtilsKt.lerpDiscrete(BxState(h1StyleHt3), BxState(h2StyleHt3), currentFraction) as BxState).value

            val h1StyleHt4 = p1StyleHt.hyphens
            val h2StyleHt4 = p2StyleHt.hyphens
            val lerpedTrimStyle = (TextStyleUtilsKt.lerpDiscrete(TState(h1StyleHt4), TState(h2StyleHt4), currentFraction) as TState).value

            val h1PlatformTextDecoration = p1StyleHt.textMotion
            val h2PlatformTextDecoration = p2StyleHt.textMotion
            val lerpedPlatformTextDecoration = TextStyleUtilsKt.lerpDiscrete(h1PlatformTextDecoration, h2PlatformTextDecoration, currentFraction) as MotionStyle?

            val tmTextDecoration = TrackFormat(
                h1LineHeightData, h1StyleHtCrop, lerpedTrim,
                lerpedPlatform, lerpedPlatformStyle,
                lerpedPlatformLineHeightStyle, lerpedDirection,
                lerpedTrimStyle, lerpedPlatformTextDecoration
            )

            // Span-level and paragraph-level results are joined into the final interpolated style.
            val h1MergedStyle = ComposeTextStyle(tmLetterSpacing, tmTextDecoration)

            // With useOverrideColor the overrideColor state's value (cast to ColorUtils) replaces
            // the blended color; otherwise the foreground computed above is kept.
            val lerpedStyle = if (useOverrideColor) {
                ComposeTextStyle.copyWith(
                    h1MergedStyle, (overrideColor.value as ColorUtils).value, 0L, null, null, 0L, 0L, null,
                    0, 0, 0L, null, null, 16777214
                )
            } else {
                h1MergedStyle
            }

            // The background color is read from its state here and cast to ColorUtils, so a value
            // of another type throws. The content lambda is remembered under a fixed key together
            // with contentParams.
            ComposeContentLambda2.provideColorAndStyle(
                (backgroundColor.value as ColorUtils).value,
                lerpedStyle,
                ComposableLambdas.rememberLambda(1157484991, MappedFlow3(content, contentParams, 3), p1),
                p1,
                384
            )
        } else {
            // Skipping still ends the group, so the composer stays balanced when nothing executes.
            composer.skipToGroupEnd()
        }
    }
}
