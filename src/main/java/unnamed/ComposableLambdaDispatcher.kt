/*
 * Routes one four-argument call to one of several small composable bodies chosen by variant, so a
 * single class serves many lambda shapes. Variants 1 to 6 treat the first argument as an
 * AnimatedContentScope, the second as the animated target value and the third as the Composer,
 * then draw text or an image through TextRenderer or UiHelpers. Variants 0 and 7 only check
 * argument types, and any other variant builds a DeferredLoader instead of drawing. Each branch
 * that opens a replace group closes it before returning, so the composer's group stack stays
 * balanced whichever branch runs.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import kotlin.coroutines.CoroutineContext

/**
 * variant is fixed at construction and picks the branch in invoke on every call; for example,
 * variant 5 always draws the post-play image.
 */
class ComposableLambdaDispatcher(@JvmField val variant: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Fetched once up front, but only variants 1 and 5 use it, as the base modifier for the
        // row and for the image.
        val modifierCompanion = ModifierCompanion.instance
        when (variant) {
            0 -> {
                // These casts only check types: a mismatched argument throws ClassCastException,
                // and nothing is drawn.
                p1 as AnimatedContentScope
                p2 as ToggleProperty
                p3 as Composer
                p4 as Int
                return Unit
            }
            1 -> {
                p1 as AnimatedContentScope
                val isSelected = p2 as Boolean
                val composer = p3 as Composer
                p4 as Int
                // The two branches open groups with different keys, so flipping the flag replaces
                // the old content instead of reusing its slots.
                if (isSelected) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(1131330128)
                    val text = StringResources.stringResource(R.string.account_status_verified, composer)
                    val style = (composerImpl.consume(TypographyLocals.LocalTypography) as AppTypography).labelLarge
                    TextRenderer.text(text, null, (composerImpl.consume(AppColorLocals.LocalAppColors) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                            0, 0, 65530)
                    composerImpl.end(false)
                } else {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(1131575524)
                    val arrangementStart = Arrangements.start
                    // Builds a row policy that puts the default spacing between children and
                    // centers them vertically.
                    val measurePolicy = RowLayout.rowMeasurePolicy(Arrangements.spacedBy(Dimensions.defaults.spacing), Alignments.centerVertically, composer, 48)
                    // The key hash, local map and materialized modifier are read before the node
                    // starts, then written into it by the setters below.
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(composer, modifierCompanion)
                    ComposeUiNode.companion.javaClass
                    val factory = ComposeUiNodeCompanion.nodeFactory
                    // Starts a reusable layout node: during insertion a new node is made from the
                    // factory, otherwise the existing node is taken up again, and either way the
                    // setters below refresh its state.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    UiHelpers.updateNode(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy)
                    UiHelpers.updateNode(composer, localMap, ComposeUiNodeCompanion.setResolvedCompositionLocals)
                    UiHelpers.updateNode(composer, keyHash, ComposeUiNodeCompanion.setCompositeKeyHash)
                    UiHelpers.updateDeferred(composer, ComposeUiNodeCompanion.applyOnDeferredAttach)
                    UiHelpers.updateNode(composer, modifier, ComposeUiNodeCompanion.setModifier)
                    // The progress indicator and the text become children of the row in this
                    // order, so the spinner sits before the label.
                    SharedComposables.progressIndicator(0, composer)
                    val text = StringResources.stringResource(2131822714, composer)
                    val style = (composerImpl.consume(TypographyLocals.LocalTypography) as AppTypography).labelLarge
                    TextRenderer.text(text, null, (composerImpl.consume(AppColorLocals.LocalAppColors) as AppColors).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                            0, 0, 65530)
                    // end(true) closes the row node first and end(false) then closes the replace
                    // group; swapping them would break the group nesting.
                    composerImpl.end(true)
                    composerImpl.end(false)
                }
                return Unit
            }
            2 -> {
                p1 as AnimatedContentScope
                val label = p2 as String
                val composer = p3 as Composer
                val changed = p4 as Int
                val composerImpl = composer as ComposerImpl
                val style = (composerImpl.consume(TypographyLocals.LocalTypography) as AppTypography).bodySmall
                TextRenderer.text(label, null, (composerImpl.consume(AppColorLocals.LocalAppColors) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, style, composer,
                        (changed shr 3) and 0xe, 3072, 57338)
                return Unit
            }
            3 -> {
                p1 as AnimatedContentScope
                val str = p2 as String?
                val composer = p3 as Composer
                val changed = p4 as Int
                // A null string still opens and closes a group under its own key, so the slot
                // layout stays consistent with the non-null branch.
                if (str != null) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(2020930393)
                    // Copies bodyMedium with a value built from black at 80 percent alpha, while
                    // the text itself is drawn in white with the emphasized weight.
                    val style = ComposeTextStyle.copy((composerImpl.consume(TypographyLocals.LocalTypography) as AppTypography).bodyMedium, 0L, 0L, null, null, 0L, 0L,
                            TextDirectionValue(ColorUtils.withAlpha(ColorUtils.black, 0.8f), 2), 0, 0, 0L, null, null, 16769023)
                    val fontWeight = FontWeight.emphasized
                    TextRenderer.text(str, null, ColorUtils.white, 0L, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, style, composer,
                            ((changed shr 3) and 0xe) or 0x30180, 3120, 55258)
                    composerImpl.end(false)
                } else {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(2021397036)
                    composerImpl.end(false)
                }
                return Unit
            }
            4 -> {
                p1 as AnimatedContentScope
                val stringRes = p2 as StringRes?
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val label: String?
                if (stringRes == null) {
                    composerImpl.startReplaceGroup(-759569713)
                    composerImpl.end(false)
                    label = null
                } else {
                    composerImpl.startReplaceGroup(-759569712)
                    label = StringResources.stringResource(SharedComposables.labelRes(stringRes), composer)
                    composerImpl.end(false)
                }
                val text = label ?: ""
                val style = (composerImpl.consume(TypographyLocals.LocalTypography) as AppTypography).bodyMedium
                TextRenderer.text(text, null, (composerImpl.consume(AppColorLocals.LocalAppColors) as AppColors).textTertiary, 0L, null, null, 0L, null, 0L, 0, false, 0, 1, null, style, composer, 0,
                        24576, 49146)
                return Unit
            }
            5 -> {
                p1 as AnimatedContentScope
                val postPlayRecommendation = p2 as PostPlayRecommendation
                val composer = p3 as Composer
                p4 as Int
                val backdrop = postPlayRecommendation.backdrop
                // Prefers the backdrop and falls back to the poster when the backdrop is null; if
                // both are null, imageUrl is null.
                val imageUrl = backdrop ?: postPlayRecommendation.poster
                val alignment = Alignments.center
                UiHelpers.asyncImage(imageUrl, null, androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f), alignment, ImageScales.defaultScale, 0.0f, composer, 1769904, 1944)
                return Unit
            }
            6 -> {
                p1 as AnimatedContentScope
                val currentLabel = p2 as String
                val composer = p3 as Composer
                val changed = p4 as Int
                // Unlike the other text variants, this one passes no app color and sets only the
                // labelLarge style.
                TextRenderer.text(currentLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, ((composer as ComposerImpl).consume(TypographyLocals.LocalTypography) as AppTypography).labelLarge, composer,
                        (changed shr 3) and 0xe, 3072, 57342)
                return Unit
            }
            7 -> {
                // Only type checks; returns Unit without drawing anything.
                p1 as String
                p2 as Int?
                p3 as Int?
                p4 as Boolean
                return Unit
            }
            else -> {
                // Every variant above 7 or below 0 ends up here, and the nullable casts let any of
                // the four arguments be null.
                return DeferredLoader(p1 as CoroutineContext?, p2 as Context?, p3 as Loader?, p4 as LoadSettings?)
            }
        }
    }
}
