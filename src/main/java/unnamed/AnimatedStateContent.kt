/*
 * Draws the profile backdrop for one state of a transition, picking the drawing by the runtime
 * type of the nullable background source. An avatar background draws its catalog item and a custom
 * background draws its stored background, each filling the given modifier. A null source falls
 * back to two gradient brushes built from the five constructor colors plus a shared fade color,
 * drawn in an empty box. Every branch opens its own composer group with a distinct key and closes
 * it before returning, and any other non-null subtype throws instead of drawing.
 */
package unnamed

import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

class AnimatedStateContent(
    val colorStart: Long,
    val colorMid: Long,
    val colorEnd: Long,
    val highlightStart: Long,
    val highlightMid: Long
) : Function4<TransitionContentScope, ProfileBackgroundSource?, UiComposer, Int, Unit> {

    override fun invoke(
        targetState: TransitionContentScope,
        background: ProfileBackgroundSource?,
        p1: UiComposer,
        p2: Int
    ) {
        // Every branch starts its modifier chain from this same base, so each branch's size
        // depends only on the fill call made in that branch.
        val modifier = EmptyModifier.INSTANCE
        when (background) {
            is AvatarProfileBackground -> {
                // Every branch casts the composer to UiComposerImpl to open and close groups, so
                // any other UiComposer implementation fails here with a ClassCastException.
                val composer = p1 as UiComposerImpl
                // Each branch uses its own group key, and every startGroup is matched by
                // endGroup(false) before the branch ends, keeping the composer's groups balanced.
                composer.startGroup(1444434294)
                ProfileBackgrounds.avatarBackground(
                    background.catalogItem,
                    androidx.compose.foundation.layout.b.d(modifier, 1.0f),
                    p1,
                    ProfileBackgroundCatalogItem.`$stable` or 0x1b0
                )
                composer.endGroup(false)
            }
            is CustomProfileBackground -> {
                val composer = p1 as UiComposerImpl
                composer.startGroup(1444441747)
                ProfileBackgrounds.customBackground(
                    background.background,
                    null,
                    androidx.compose.foundation.layout.b.d(modifier, 1.0f),
                    p1,
                    432
                )
                composer.endGroup(false)
            }
            else -> {
                // The else arm catches both null and any subtype not matched above; only null
                // reaches the gradient, and anything else throws the error returned by the helper.
                if (background != null) {
                    throw GroupErrors.noBranchMatched(p1 as UiComposerImpl, 1444433469, false)
                }
                // No profile background: layered gradient fallback
                val composer = p1 as UiComposerImpl
                composer.startGroup(1828248615)
                val filled = androidx.compose.foundation.layout.b.d(modifier, 1.0f)
                // On first composition the slot holds the EMPTY sentinel, so the layer block is
                // created once and stored, and later recompositions reuse that same instance
                // instead of allocating a new one.
                var layerBlock = composer.rememberedValue()
                if (layerBlock === ComposerSentinels.EMPTY) {
                    layerBlock = SharedLambda(29)
                    composer.updateRememberedValue(layerBlock)
                }
                val layered = ModifierExtensions.withLayer(filled, layerBlock as Function1<*, *>)
                // Base layer: a vertical gradient with colorStart at 0.0, colorMid at 0.42 and
                // colorEnd at 1.0 of its span.
                val baseGradient = BackgroundModifiers.backgroundBrush(
                    layered,
                    ColorStop.verticalGradient(
                        arrayOf(
                            GradientStops.colorStop(colorStart, 0.0f),
                            GradientStops.colorStop(colorMid, 0.42f),
                            GradientStops.colorStop(colorEnd, 1.0f)
                        ),
                        0.0f,
                        0.0f,
                        14
                    ),
                    null,
                    6
                )
                // Second brush, chained after the vertical one: highlightStart at 0.0,
                // highlightMid at 0.45, then FADE_COLOR from 0.72 to 1.0, so the last 28% of the
                // horizontal span is one flat color.
                val fadeColor = ColorUtils.FADE_COLOR
                // The box has no content, so the two background brushes on its modifier are
                // everything this branch shows.
                BoxLayout.emptyBox(
                    BackgroundModifiers.backgroundBrush(
                        baseGradient,
                        ColorStop.horizontalGradient(
                            arrayOf(
                                GradientStops.colorStop(highlightStart, 0.0f),
                                GradientStops.colorStop(highlightMid, 0.45f),
                                GradientStops.colorStop(fadeColor, 0.72f),
                                GradientStops.colorStop(fadeColor, 1.0f)
                            ),
                            0.0f,
                            0.0f,
                            14
                        ),
                        null,
                        6
                    ),
                    p1,
                    0
                )
                composer.endGroup(false)
            }
        }
    }
}
