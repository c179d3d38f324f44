/*
 * Draws one of three settings-card bodies from the same text, highlight flag and checked state, as
 * a composable lambda taking the card scope, composer and change flags. Variant 0 is padded text
 * whose color depends on checked and highlighted, variant 1 is a toggle row with a string-resource
 * title and summary, and any other variant is a padded label. Each branch checks the change flags
 * first and skips its whole group when the composer allows.
 */
package unnamed

/**
 * Card and settings-group content; [variant] selects which of the three layouts is drawn.
 */
class SettingsCardContent(
    val text: String,
    val highlighted: Boolean,
    val checked: MutableState<*>,
    val variant: Int,
) : Function3<CardScope, Composer, Int, Unit> {

    /**
     * Three-argument form for variant 0, with highlighted taken before text.
     */
    constructor(highlighted: Boolean, text: String, checked: MutableState<*>) : this(text, highlighted, checked, 0)

    override fun invoke(p1: CardScope, p2: Composer, p3: Int) {
        when (variant) {
            0 -> {
                val composer = p2 as ComposerInstance
                // Since and binds tighter than !=, the second argument is (p3 and 0x11) != 16; p3
                // 0x12 masks to 0x10 and gives false, while p3 0x13 gives true.
                if (composer.shouldRun(p3 and 1, p3 and 0x11 != 16)) {
                    val tone = (composer.consume(SharedStyles.shapes) as AppTypography).cardText
                    // checked wins over highlighted: checked gives the full content color,
                    // highlighted alone gives 0.92 alpha and neither gives 0.55, each inside its
                    // own keyed group; checked.value must hold a Boolean or the cast throws.
                    val contentColor = when {
                        checked.value as Boolean -> {
                            composer.startGroup(1540890174)
                            val color = (composer.consume(ThemeProvider.colorsLocal) as AppColors).content
                            composer.endGroup(false)
                            color
                        }
                        highlighted -> {
                            composer.startGroup(1540892422)
                            val color = ColorUtils.withAlpha((composer.consume(ThemeProvider.colorsLocal) as AppColors).content, 0.92f)
                            composer.endGroup(false)
                            color
                        }
                        else -> {
                            composer.startGroup(1540894790)
                            val color = ColorUtils.withAlpha((composer.consume(ThemeProvider.colorsLocal) as AppColors).content, 0.55f)
                            composer.endGroup(false)
                            color
                        }
                    }
                    val padding = AppDimens.current.cardPadding
                    // cardPadding is used for both the horizontal and the vertical inset.
                    val modifier = BrushFactory.padding(ModifierCompanion.instance, padding, padding)
                    TextRenderer.text(text, modifier, contentColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, tone, p2, 0, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as ComposerInstance
                if (composer.shouldRun(p3 and 1, p3 and 0x11 != 16)) {
                    val title = StringResources.string(2131821940, p2)
                    val summary = StringResources.string(2131821937, p2)
                    // The toggle action is built on first composition only and then reused;
                    // nothing here rebuilds it when text or highlighted change.
                    var onClick = composer.rememberedValue()
                    if (onClick === RememberSentinel.EMPTY) {
                        onClick = CardStateAction(16, checked)
                        composer.updateRememberedValue(onClick)
                    }
                    SettingsRows.toggleRow(
                        title, summary, text, onClick as Function0<*>, null, null, highlighted, null, null, 0L, null, null,
                        0.0f, 0L, p2, 3072, 0, 16304,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as ComposerInstance
                if (composer.shouldRun(p3 and 1, p3 and 0x11 != 16)) {
                    val baseStyle = (composer.consume(SharedStyles.shapes) as AppTypography).labelText
                    val text = this.text
                    // Starts from the shared label style and only sets the text direction,
                    // computed from the text itself.
                    val style = ModifierSet.copyWith(
                        baseStyle, 0L, 0L, null, null, 0L, 0L, null, 0, TextDirections.forText(text), 0L, null, null, 16711679,
                    )
                    val color: Long
                    // The muted color applies only when the card is neither highlighted nor
                    // checked; the single endGroup below closes whichever of the two groups was
                    // opened.
                    if (!highlighted && !(checked.value as Boolean)) {
                        composer.startGroup(-448586305)
                        color = (composer.consume(ThemeProvider.colorsLocal) as AppColors).mutedContent
                    } else {
                        composer.startGroup(-448587427)
                        color = (composer.consume(ThemeProvider.colorsLocal) as AppColors).content.value.toLong()
                    }
                    composer.endGroup(false)
                    // Horizontal padding comes from the shared dimensions, and vertical padding is
                    // a fixed 10.
                    val padding = AppDimens.current.horizontalPadding
                    TextRenderer.text(
                        text, BrushFactory.padding(ModifierCompanion.instance, padding, 10f), color, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, style, p2, 0, 0, 65528,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
