/*
 * Draws the inner content of one carousel card as a Compose lambda called with a card scope, the
 * composer and a change bitmask. It opens an outer box clipped to the poster shape with depth
 * styling. Inside it, an inner box stacks one base layer (placeholder shimmer, poster image,
 * cover-text label or fallback), then an optional animated image and an optional title overlay.
 * After the inner box closes, the outer box gets either a logo image or a title text along the
 * bottom, then an optional indicator. Every start of a group or node is matched by an end in the
 * same order, because the composer tracks slots by position.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.graphics.painter.ColorPainter
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.isPlaceholder

/**
 * Holds every input for one card so that invoke can read them on each recomposition. logoState,
 * posterImageError and titleFocused are shared mutable states: they are handed to remembered
 * callbacks, and posterImageError and titleFocused are read back later in invoke to decide whether
 * the title is drawn.
 */
class LightweightCardContent2(
    @JvmField val posterShape: CardShape,
    @JvmField val cardDepthStyle: CardDepthStyle,
    @JvmField val hasLogo: Boolean,
    @JvmField val item: ModernCarouselItem,
    @JvmField val height: Float,
    @JvmField val logoRequest: ImageLoadRequest,
    @JvmField val logoState: MutableObservableState<Boolean>,
    @JvmField val showTitle: Boolean,
    @JvmField val alwaysShowTitle: Boolean,
    @JvmField val showCoverText: Boolean,
    @JvmField val titleRequiresFocus: Boolean,
    @JvmField val titleOverLandscape: Boolean,
    @JvmField val titleStyle: TextStyleSpec,
    @JvmField val showIndicator: Boolean,
    @JvmField val shimmerOffset: ObservableState<Float>?,
    @JvmField val showPoster: Boolean,
    @JvmField val posterRequest: ImageLoadRequest,
    @JvmField val placeholderPainter: ColorPainter,
    @JvmField val posterImageError: MutableObservableState<Boolean>,
    @JvmField val contentScale: ImageContentScale,
    @JvmField val meta: CollectionFolder2?,
    @JvmField val gifUrl: String?,
    @JvmField val context: Context,
    @JvmField val imageWidth: Int,
    @JvmField val imageHeight: Int,
    @JvmField val showOverlay: Boolean,
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val onClick: () -> Unit,
    @JvmField val titleFocused: MutableObservableState<Boolean>,
    @JvmField val enabled: Boolean
) : Function3<CardScope, Composer, Int, Unit> {

    override fun invoke(cardScope: CardScope, composer: Composer, changed: Int) {
        val bottomAlignment = AlignmentCompanion.cardBottom
        // Skip recomposition when the inputs are unchanged and the group may be skipped
        val shouldRender = (changed and 0x11) != 16
        // Worked values: changed = 16 gives shouldRender false and forceBit 0, so shouldExecute
        // may decline and the else branch skips to the group end. changed = 17 gives shouldRender
        // true and forceBit 1.
        val forceBit = changed and 1
        val composerImpl = composer as ComposerImpl
        if (composerImpl.shouldExecute(forceBit, shouldRender)) {
            val baseModifier = ModifierCompanion.instance
            val fillModifier = androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
            val shape = posterShape
            // The same posterShape goes to both the clip and the depth styling, so the depth
            // effect follows the clipped outline.
            val cardModifier = CardDepthModifiers.applyCardDepth(
                ClipModifiers.clip(fillModifier, shape), shape, CardDepthSurface.POSTERS, cardDepthStyle, 0.0f
            )
            val boxAlignment = AlignmentCompanion.boxDefault
            val cardPolicy = BoxLayouts.measurePolicyFor(boxAlignment, false)
            // The key hash, locals and materialized modifier are read before the node is opened,
            // then written onto it once it exists.
            val cardKeyHash = composerImpl.compoundKeyHash.hashCode()
            val cardLocals = composerImpl.currentLocals()
            val cardMaterialized = ModifierMaterializer.materialize(composer, cardModifier)
            val nodeFactory = ComposeNodes.factory
            // This node is the outer card box; it stays open until the final end(true) of the
            // method, so everything drawn below is its child.
            composerImpl.startReusableNode()
            // A new node is created only while inserting; on later passes the existing node is
            // reused. The updates below run in both cases, so a reused node picks up new values.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = ComposeNodes.setMeasurePolicy
            // Measure policy, locals and key hash are written first and the modifier last; the
            // inner and cover boxes repeat this order.
            ComposeSupport.updateNode(composer, cardPolicy, setMeasurePolicy)
            val setLocals = ComposeNodes.setLocals
            ComposeSupport.updateNode(composer, cardLocals, setLocals)
            val setKeyHash = ComposeNodes.setKeyHash
            ComposeSupport.updateNode(composer, cardKeyHash, setKeyHash)
            val applyKeyHash = ComposeNodes.applyKeyHash
            ComposeSupport.runApply(composer, applyKeyHash)
            val setModifier = ComposeNodes.setModifier
            ComposeSupport.updateNode(composer, cardMaterialized, setModifier)

            val showLogo = hasLogo
            // Recording hasLogo in the slot table means the remembered content modifier is rebuilt
            // only when hasLogo flips, not on every pass.
            val logoChanged = composerImpl.changedBoolean(showLogo)
            var contentModifier = composerImpl.rememberedValue()
            val empty = ComposerCompanion.empty
            // Remember pattern used throughout: the value is rebuilt when an input changed or when
            // the slot holds the empty sentinel, which happens on first composition.
            if (logoChanged || contentModifier === empty) {
                contentModifier = if (showLogo) {
                    ViewModelScopes.decorate(androidx.compose.foundation.layout.b.d(baseModifier, 1.0f), DrawLambdaGroup(19))
                } else {
                    androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
                }
                composerImpl.updateRememberedValue(contentModifier)
            }
            val contentModifierValue = contentModifier as ComposeModifier
            // The inner box uses the same default alignment as the outer box, and its modifier is
            // the remembered one chosen above.
            val contentPolicy = BoxLayouts.measurePolicyFor(boxAlignment, false)
            val contentKeyHash = composerImpl.compoundKeyHash.hashCode()
            val contentLocals = composerImpl.currentLocals()
            val contentMaterialized = ModifierMaterializer.materialize(composer, contentModifierValue)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            ComposeSupport.updateNode(composer, contentPolicy, setMeasurePolicy)
            ComposeSupport.updateNode(composer, contentLocals, setLocals)
            BuilderUtils.setKeyHash(contentKeyHash, composer, setKeyHash, composer, applyKeyHash)
            ComposeSupport.updateNode(composer, contentMaterialized, setModifier)

            val currentItem = item
            val placeholder = currentItem.id.isPlaceholder()
            val coverEnabled = showCoverText
            val posterError = posterImageError
            val scale = contentScale
            // Order of precedence: a placeholder id always gets the shimmer, even when showPoster
            // is set; otherwise the poster, then cover text, then the fallback. Example: not a
            // placeholder, showPoster false, showCoverText true and coverText "  " gives the blank
            // case, so the fallback is drawn.
            if (placeholder) {
                // Each branch opens a replace group with its own key, so the composer discards the
                // old branch's slots when the case switches.
                composerImpl.startReplaceGroup(-879614988)
                var shimmer = shimmerOffset
                // Without a shared shimmerOffset, a local one is remembered under this card's own
                // group.
                if (shimmer == null) {
                    composerImpl.startReplaceGroup(-998199791)
                    shimmer = ShimmerAnimation.rememberShimmerOffset("placeholderShimmer", composer)
                    composerImpl.end(false)
                } else {
                    // The empty group keeps both paths the same shape, with one group at this
                    // position either way.
                    composerImpl.startReplaceGroup(-998200814)
                    composerImpl.end(false)
                }
                val shimmerModifier = androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
                BoxLayouts.box(ViewModelScopes.decorate(shimmerModifier, ShimmerBrushLambda(null, shimmer, 0)), composer, 0)
                composerImpl.end(false)
            } else if (showPoster) {
                composerImpl.startReplaceGroup(-878963554)
                val posterTitle = currentItem.title
                val posterModifier = androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
                // The callback is rebuilt when the item or the error state object changes, so it
                // always holds the current posterImageError. That state is read later to decide
                // whether a landscape poster hides the title.
                val posterCallbackChanged = composerImpl.changed(currentItem) or composerImpl.changed(posterError)
                var posterCallback = composerImpl.rememberedValue()
                if (posterCallbackChanged || posterCallback === empty) {
                    posterCallback = ImageStateLambdaGroup(currentItem, posterError, 4)
                    composerImpl.updateRememberedValue(posterCallback)
                }
                @Suppress("UNCHECKED_CAST")
                val onPosterState = posterCallback as (Any?) -> Unit
                // The one placeholderPainter fills all three painter slots of asyncImage.
                val painter = placeholderPainter
                ComposeSupport.asyncImage(
                    posterRequest, posterTitle, posterModifier, painter, painter, painter, null, onPosterState, null,
                    scale, 0.0f, composer, 299392, 0, 31424
                )
                composerImpl.end(false)
            } else if (coverEnabled) {
                val folder = meta
                val coverText = folder?.coverText
                // A null or blank cover text falls through to the same fallback, under the same
                // group key, as the case where cover text is off.
                if (coverText != null && !coverText.isBlank()) {
                    composerImpl.startReplaceGroup(-878133095)
                    val coverModifier = androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
                    val coverPolicy = BoxLayouts.measurePolicyFor(AlignmentCompanion.centered, false)
                    val coverKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val coverLocals = composerImpl.currentLocals()
                    val coverMaterialized = ModifierMaterializer.materialize(composer, coverModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeSupport.updateNode(composer, coverPolicy, setMeasurePolicy)
                    ComposeSupport.updateNode(composer, coverLocals, setLocals)
                    BuilderUtils.setKeyHash(coverKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    ComposeSupport.updateNode(composer, coverMaterialized, setModifier)
                    // coverText is read again through meta; the check above already found it
                    // non-null and non-blank.
                    val coverLabel = folder!!.coverText!!
                    TextComposable.text(
                        coverLabel, null, 0L, ComposeSupport.spOf(48), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131062
                    )
                    // end(true) closes the centered cover node and end(false) closes its replace
                    // group; swapping them would break the nesting.
                    composerImpl.end(true)
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-877731707)
                    TrackPredicates.posterFallback(null, null, composer, 0, 3)
                    composerImpl.end(false)
                }
            } else {
                composerImpl.startReplaceGroup(-877731707)
                TrackPredicates.posterFallback(null, null, composer, 0, 3)
                composerImpl.end(false)
            }

            val gif = gifUrl
            // The animated layer is drawn only for a non-blank gifUrl. It is emitted after the
            // base layer, so the box stacks it on top.
            if (gif != null && !gif.isBlank()) {
                composerImpl.startReplaceGroup(-877467277)
                val ctx = context
                val gifWidth = imageWidth
                val gifHeight = imageHeight
                // The request is rebuilt when the context, the URL or either dimension changes.
                val requestChanged = composerImpl.changed(ctx) or composerImpl.changed(gif) or
                    composerImpl.changedInt(gifWidth) or composerImpl.changedInt(gifHeight)
                var gifRequest = composerImpl.rememberedValue()
                if (requestChanged || gifRequest === empty) {
                    val builder = ImageLoadRequestBuilder(ctx)
                    builder.data = gif
                    // The memory cache key is built from both dimensions and the URL.
                    builder.memoryCacheKey = StringConcat.join(gifWidth, gif, "_", "x", gifHeight)
                    builder.size(gifWidth, gifHeight)
                    gifRequest = builder.build()
                    composerImpl.updateRememberedValue(gifRequest)
                }
                val request = gifRequest as ImageLoadRequest
                val urlChanged = composerImpl.changed(gif)
                var loadedState = composerImpl.rememberedValue()
                // The loaded flag is keyed only on the URL, so a new URL resets it to false and
                // the new image fades in again from 0.
                if (urlChanged || loadedState === empty) {
                    loadedState = StateFactory.mutableStateOf(false)
                    composerImpl.updateRememberedValue(loadedState)
                }
                @Suppress("UNCHECKED_CAST")
                val gifLoaded = loadedState as MutableObservableState<Boolean>
                // Fade the animated image in once it has loaded
                val fadeAlpha = FloatAnimations.animateFloat(
                    if (gifLoaded.value as Boolean) 1.0f else 0.0f, AnimationSpecs.tween(200, 0, null, 6),
                    "gifFadeIn", null, composer, 3120, 20
                )
                val gifModifier = androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
                // The alpha block captures the current animated value and is rebuilt whenever that
                // value changes during the fade.
                val alphaChanged = composerImpl.changed(fadeAlpha)
                var alphaBlock = composerImpl.rememberedValue()
                if (alphaChanged || alphaBlock === empty) {
                    alphaBlock = AlphaLambdaGroup(fadeAlpha, 10)
                    composerImpl.updateRememberedValue(alphaBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val fadedModifier = ModifierExtensions.withLayer(gifModifier, alphaBlock as (Any?) -> Unit)
                val loadedChanged = composerImpl.changed(gifLoaded)
                var stateCallback = composerImpl.rememberedValue()
                // This callback receives the same gifLoaded state whose value picks the fade
                // target above.
                if (loadedChanged || stateCallback === empty) {
                    stateCallback = StateLambdaGroup(29, gifLoaded)
                    composerImpl.updateRememberedValue(stateCallback)
                }
                @Suppress("UNCHECKED_CAST")
                val onGifState = stateCallback as (Any?) -> Unit
                ComposeSupport.asyncImage(
                    request, null, fadedModifier, null, null, null, onGifState, null, null, scale, 0.0f,
                    composer, 48, 0, 31608
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-876207406)
                composerImpl.end(false)
            }

            val overlayVisible = showOverlay
            val focusState = titleFocused
            if (overlayVisible) {
                composerImpl.startReplaceGroup(-876132665)
                val overlayTitle = title
                // The movable group is keyed by the title, so the overlay's remembered state
                // follows the title rather than its position.
                composerImpl.startMovableGroup(-998092885, overlayTitle)
                val focusChanged = composerImpl.changed(focusState)
                var focusCallback = composerImpl.rememberedValue()
                if (focusChanged || focusCallback === empty) {
                    // The focus callback captures titleFocused, which the bottom-title branch
                    // reads when titleRequiresFocus is set.
                    focusCallback = FocusLambdaGroup(12, focusState)
                    composerImpl.updateRememberedValue(focusCallback)
                }
                @Suppress("UNCHECKED_CAST")
                val onFocused = focusCallback as () -> Unit
                val overlayModifier = androidx.compose.foundation.layout.b.d(baseModifier, 1.0f)
                TitleOverlay.overlay(
                    overlayTitle, description, true, false, onClick, null, onFocused, enabled, 0, 0L, null, null,
                    true, 1.35f, false, overlayModifier, null, null, composer, 384, 200064, 479016
                )
                composerImpl.end(false)
                // The first end closes the movable group and the second closes the replace group.
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-875384046)
                composerImpl.end(false)
            }
            // Closing the inner box here makes the logo, title and indicator below children of the
            // outer card box.
            composerImpl.end(true)

            val boxScope = BoxScopeImpl.instance
            if (showLogo) {
                composerImpl.startReplaceGroup(-861298083)
                val logoTitle = currentItem.title
                // The value passed for the logo is height * 0.34; for example, a height of 300
                // gives 102.
                val logoModifier = androidx.compose.foundation.layout.b.h(
                    androidx.compose.foundation.layout.b.f(boxScope.align(baseModifier, bottomAlignment), 0.62f),
                    height * 0.34f
                )
                val horizontalPadding = 10f
                val paddedLogo = ModifierExtensions.paddingWithDefaults(
                    logoModifier, horizontalPadding, 0.0f, horizontalPadding, DimensCompanion.instance.primaryInset, 2
                )
                val logoAlignment = AlignmentCompanion.logoAlignment
                val status = logoState
                // The logo callback is rebuilt only when a different logoState object is passed,
                // and it receives that state.
                val statusChanged = composerImpl.changed(status)
                var statusCallback = composerImpl.rememberedValue()
                if (statusChanged || statusCallback === empty) {
                    statusCallback = LogoStateLambda(0, status)
                    composerImpl.updateRememberedValue(statusCallback)
                }
                @Suppress("UNCHECKED_CAST")
                val onLogoState = statusCallback as (Any?) -> Unit
                ComposeSupport.asyncImage(
                    logoRequest, logoTitle, paddedLogo, null, null, null, null, onLogoState, logoAlignment,
                    ImageContentScales.logoScale, 0.0f, composer, 805306368, 6, 30968
                )
                composerImpl.end(false)
            } else if ((showTitle || alwaysShowTitle) && !coverEnabled && (!titleRequiresFocus || focusState.value as Boolean)) {
                // A loaded landscape poster already carries the title artwork
                val landscapeHidesTitle = if (!titleOverLandscape) {
                    val preview = currentItem.metaPreview
                    val landscapePoster = preview?.landscapePoster
                    // The title is hidden only when titleOverLandscape is false, the item has a
                    // non-blank landscape poster and posterImageError is still false. If the
                    // poster load sets the error flag, the title appears on the next pass.
                    landscapePoster != null && !landscapePoster.isBlank() && !(posterError.value as Boolean)
                } else {
                    false
                }
                if (landscapeHidesTitle) {
                    // This empty group shares its key with the final else branch; both produce an
                    // empty group.
                    composerImpl.startReplaceGroup(-859774836)
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-860381785)
                    val titleText = currentItem.title
                    // The text direction is derived from the title itself and written into a copy
                    // of titleStyle, so right-to-left titles lay out correctly.
                    val direction = TextDirections.forText(titleText)
                    val style = TextStyleSpec.copyWithDefaults(
                        titleStyle, 0L, 0L, null, null, 0L, 0L, null, 0, direction, 0L, null, null, 16711679
                    )
                    val color = ColorValues.titleColor
                    val titleModifier = androidx.compose.foundation.layout.b.f(boxScope.align(baseModifier, bottomAlignment), 0.62f)
                    val horizontalPadding = 10f
                    TextComposable.text(
                        titleText,
                        ModifierExtensions.paddingWithDefaults(
                            titleModifier, horizontalPadding, 0.0f, horizontalPadding, DimensCompanion.instance.secondaryInset, 2
                        ),
                        color, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, style, composer, 384, 3120, 55288
                    )
                    composerImpl.end(false)
                }
            } else {
                composerImpl.startReplaceGroup(-859774836)
                composerImpl.end(false)
            }

            if (showIndicator) {
                composerImpl.startReplaceGroup(-859732552)
                // The indicator is aligned within the outer box and padded by primaryInset.
                val alignedModifier = boxScope.align(baseModifier, AlignmentCompanion.indicatorAlignment)
                val inset = DimensCompanion.instance.primaryInset
                CardIndicators.indicator(
                    SizeModifiers.sizeOf(ModifierExtensions.paddingWithDefaults(alignedModifier, 0.0f, inset, inset, 0.0f, 9), 2.0f),
                    0.0f, 0.0f, composer, 0, 6
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-859436564)
                composerImpl.end(false)
            }
            // Closes the outer card node opened at the start of the render path.
            composerImpl.end(true)
        } else {
            // Skipping keeps the slots from the previous composition unchanged.
            composerImpl.skipToGroupEnd()
        }
    }
}
