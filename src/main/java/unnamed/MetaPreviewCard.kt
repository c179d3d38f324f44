/*
 * Renders one poster card as a composable content lambda: a box built from cardHeight and
 * cardShape with poster depth, whose children are stacked in call order so later ones draw on top.
 * The first child depends on the poster URL: a shimmer placeholder, a remote image or a title
 * card. While the card is focused, expanded and trailers are on, a black backdrop, the trailer
 * player and a fading poster cover follow. A bottom title label, a logo or title overlay and a
 * spinner come last, gated by focusedState, expandedState, trailerReady and logoLoadFailed, which
 * are read during composition; every branch opens a group, even an empty one.
 */
package unnamed

import androidx.compose.foundation.layout.b
import androidx.compose.ui.graphics.painter.ColorPainter
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Captures every input the card needs as a val, so the instance can go where a three-argument
 * composable lambda is expected; the receiver argument is never read, and box alignment goes
 * through AlignScope.instance instead.
 */
class MetaPreviewCard(
    val cardHeight: Float,
    val cardShape: ClipShape,
    val depthStyle: CardDepthStyle,
    val posterUrl: String?,
    val shimmerOffsetState: ObservableState<Any?>?,
    val metaPreview: MetaPreview,
    val posterModel: ImageModel?,
    val placeholderPainter: ColorPainter,
    val useLogoOverlay: Boolean,
    val overlayImageUrl: String?,
    val inlineTrailerEnabled: Boolean,
    val trailerUrl: String?,
    val trailerReady: MutableObservableState,
    val trailerLabel: String?,
    val trailerMuted: Boolean,
    val waitForTrailer: Boolean,
    val logoModel: ImageModel?,
    val logoLoadFailed: MutableObservableState,
    val showProgressIndicator: Boolean,
    val focusedState: MutableObservableState,
    val expandedState: MutableObservableState,
    val showLogoInLabel: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Casts the second argument to the composer and the third to the change flags, then emits or
     * skips the card; the result is always Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val composerHandle = composerArg as ComposerHandle
        val flags = flagsArg as Int
        val imageAlignment = Alignments.imageAlignment
        val bottomAlignment = Alignments.bottomAlignment
        // shouldRender is false only when bit 0x10 is set and bit 0x01 is clear: flags 16 give
        // false, while 17 and 0 give true; shouldExecute then decides, with the low bit passed
        // separately.
        val shouldRender = (flags and 0x11) != 16
        val forceFlag = flags and 1
        val runtime = composerHandle as ComposerRuntime
        if (runtime.shouldExecute(forceFlag, shouldRender)) {
            val base = ModifierCompanion.instance
            val widthFilled = b.f(base, 1.0f)
            val height = cardHeight
            val sized = b.h(widthFilled, height)
            val shape = cardShape
            // The base modifier gets 1.0 and cardHeight, is clipped to cardShape, then gets depth
            // on the POSTERS surface with that same shape, so clip and depth share one outline.
            val cardModifier = CardDepth.applyDepth(ClipModifiers.clipTo(sized, shape), shape, CardDepthSurface.POSTERS, depthStyle, 0.0f)
            val boxPolicy = BoxLayouts.rememberPolicy(Alignments.boxAlignment, false)
            // The key hash, locals and materialized modifier are read before startNode opens the
            // card's node.
            val compoundHash = runtime.compoundKeyHash.hashCode()
            val locals = runtime.currentLocals()
            val materialized = ModifierMaterializer.materialize(composerHandle, cardModifier)
            val nodeFactory = UiNodeOps.nodeFactory
            // Opens the card's node: on first composition (inserting) a new node is made from
            // nodeFactory, otherwise the existing node is reused; it stays open until
            // endGroup(true) at the end of the render branch.
            runtime.startNode()
            if (runtime.inserting) {
                runtime.createNode(nodeFactory)
            } else {
                runtime.useNode()
            }
            val setPolicy = UiNodeOps.measurePolicySetter
            // Pushes measure policy, locals, key hash and modifier into the node through their
            // setters; the label column below repeats this sequence with the same setters.
            ComposeNodes.updateNode(composerHandle, boxPolicy, setPolicy)
            val setLocals = UiNodeOps.localsSetter
            ComposeNodes.updateNode(composerHandle, locals, setLocals)
            val setHash = UiNodeOps.hashSetter
            ComposeNodes.updateNode(composerHandle, compoundHash, setHash)
            val keyHashUpdate = UiNodeOps.keyHashUpdate
            ComposeNodes.applyNodeUpdate(composerHandle, keyHashUpdate)
            val setModifier = UiNodeOps.modifierSetter
            ComposeNodes.updateNode(composerHandle, materialized, setModifier)
            val imageUrl = posterUrl
            // The sentinel check runs before the blank check, so a posterUrl equal to the sentinel
            // gets the shimmer; other non-blank URLs load the image, and null or blank ones such
            // as "" or "  " fall through to the title card.
            val isPlaceholder = imageUrl == "placeholder://empty"
            val preview = metaPreview
            val model = posterModel
            val fillScale = ImageScales.fillScale
            val empty = ComposerSlots.EMPTY
            if (isPlaceholder) {
                // Shimmering placeholder card
                runtime.startGroup(1283893747)
                // A shimmer offset supplied by the caller is used as is, and only a null one is
                // replaced by one remembered here; the empty group in the other branch keeps both
                // paths at one child group.
                var shimmerState = shimmerOffsetState
                if (shimmerState == null) {
                    runtime.startGroup(-235675383)
                    shimmerState = PlaceholderShimmer.rememberShimmerOffset("classicPlaceholderShimmer", composerHandle)
                    runtime.endGroup(false)
                } else {
                    runtime.startGroup(-235676406)
                    runtime.endGroup(false)
                }
                val fillModifier = b.d(base, 1.0f)
                val previewChanged = runtime.changed(preview)
                var semanticsBlock = runtime.rememberedValue()
                // The semantics block is rebuilt only when metaPreview changes or the slot is
                // still empty on first composition; otherwise the remembered one is reused.
                if (previewChanged || semanticsBlock === empty) {
                    semanticsBlock = PosterSemantics(preview, 0)
                    runtime.updateRememberedValue(semanticsBlock)
                }
                val semanticModifier = SemanticsModifiers.semantics(fillModifier, false, semanticsBlock as Function1<*, *>)
                val colorLocal = ThemeLocals.colorScheme
                // The placeholder color is read from the theme color scheme through the composer,
                // so it follows the current theme.
                val baseColor = (runtime.consume(colorLocal) as ColorPalette).placeholderColor
                val shimmerColor = ColorValue(baseColor)
                BoxLayouts.boxContainer(DrawModifiers.drawWith(semanticModifier, ShimmerDrawer(shimmerColor, shimmerState, 0)), composerHandle, 0)
                runtime.endGroup(false)
            } else if (imageUrl != null && !imageUrl.isBlank()) {
                runtime.startGroup(1284657494)
                val name = preview.name
                val fillModifier = b.d(base, 1.0f)
                val painter = placeholderPainter
                // Reached only for a non-blank, non-sentinel posterUrl; the image is requested
                // through posterModel, with placeholderPainter in all three painter positions.
                ComposeNodes.remoteImage(model, name, fillModifier, painter, painter, painter, null, null, null, fillScale, 0.0f, composerHandle, 299392, 6, 31680)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1285099926)
                PosterFallback.titleCard(null, preview.name, composerHandle, 0, 1)
                runtime.endGroup(false)
            }

            val logoOverlay = useLogoOverlay
            val overlayMissing: Boolean
            // overlayMissing is true only when the logo overlay is on and overlayImageUrl is null
            // or blank; it later lets the logo overlay show on an unfocused card. With the overlay
            // off it is always false.
            if (logoOverlay) {
                val overlayUrl = overlayImageUrl
                overlayMissing = overlayUrl == null || overlayUrl.isBlank()
            } else {
                overlayMissing = false
            }
            val focused = focusedState
            val isFocusedNow = focused.getValue() as Boolean
            val trailerEnabled = inlineTrailerEnabled
            val trailerSource = trailerUrl
            val expanded = expandedState
            // All four must hold: focused, trailers enabled, the expanded flag read through
            // PosterCardFlags, and a non-null trailerUrl; an unfocused card never shows the
            // trailer, whatever the other inputs are.
            val showTrailer = isFocusedNow && trailerEnabled && PosterCardFlags.readFlag(expanded) && trailerSource != null
            val readyState = trailerReady
            if (trailerEnabled) {
                runtime.startGroup(1285677952)
                // The effect block is rebuilt when showTrailer or the readyState reference
                // changes, and showTrailer is also the key given to launchedEffect; with trailers
                // off, an empty group takes its place.
                val effectChanged = runtime.changedFlag(showTrailer) or runtime.changed(readyState)
                var effect = runtime.rememberedValue()
                if (effectChanged || effect === empty) {
                    effect = TrailerFocusEffect(showTrailer, readyState, null, 0)
                    runtime.updateRememberedValue(effect)
                }
                Effects.launchedEffect(composerHandle, showTrailer, effect as Function2<*, *, *>)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1285917241)
                runtime.endGroup(false)
            }

            // Poster fades out once the trailer is ready
            val coverAlpha: Float
            if (showTrailer) {
                runtime.startGroup(1286081045)
                // The cover target is 1 until trailerReady turns true and 0 after, animated over a
                // 250 ms tween, so a ready trailer fades the cover from opaque to invisible.
                // Without a trailer coverAlpha is 0 and the cover layer is not emitted.
                val target = if (!(readyState.getValue() as Boolean)) 1.0f else 0.0f
                coverAlpha = (Animations.animateFloat(target, AnimationSpecs.tween(250, 0, null, 6), "trailerCoverAlpha", null, composerHandle, 3120, 20)
                    .getValue() as Number).toFloat()
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1286399663)
                runtime.endGroup(false)
                coverAlpha = 0.0f
            }

            if (showTrailer) {
                runtime.startGroup(1286524779)
                // A full-size black backdrop under the player, so the area behind it is black.
                BoxLayouts.boxContainer(DrawModifiers.background(b.d(base, 1.0f), ColorValue.black, DrawModifiers.rectShape), composerHandle, 6)
                val fillModifier = b.d(base, 1.0f)
                val readyChanged = runtime.changed(readyState)
                var trailerCallback = runtime.rememberedValue()
                // The two callbacks read consecutive remembered slots, both keyed on readyState;
                // the order of these rememberedValue calls must stay fixed, because slots are
                // matched by position.
                if (readyChanged || trailerCallback === empty) {
                    trailerCallback = TrailerCallback(readyState, focused, 0)
                    runtime.updateRememberedValue(trailerCallback)
                }
                val firstCallback = trailerCallback as Function0<*>
                val readyChangedAgain = runtime.changed(readyState)
                var readyCallback = runtime.rememberedValue()
                if (readyChangedAgain || readyCallback === empty) {
                    readyCallback = StateCallback(24, readyState)
                    runtime.updateRememberedValue(readyCallback)
                }
                val secondCallback = readyCallback as Function0<*>
                // trailerSource cannot be null here, since showTrailer requires it.
                TrailerPlayer.show(trailerSource, trailerLabel, true, false, firstCallback, null, secondCallback, trailerMuted, 0, 0L, null, null, false, 0.0f, false, fillModifier, null,
                    null, composerHandle, 384, 196608, 491304)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1287676057)
                runtime.endGroup(false)
            }

            // Emitted after the player, so the poster sits above it as a cover; alphaBlock is
            // rebuilt whenever coverAlpha changes, so AlphaLayerBlock receives each animated
            // value.
            if (showTrailer && imageUrl != null && !imageUrl.isBlank()) {
                runtime.startGroup(1287764407)
                val fillModifier = b.d(base, 1.0f)
                val alphaChanged = runtime.changedFloat(coverAlpha)
                var alphaBlock = runtime.rememberedValue()
                if (alphaChanged || alphaBlock === empty) {
                    alphaBlock = AlphaLayerBlock(coverAlpha, 2)
                    runtime.updateRememberedValue(alphaBlock)
                }
                ComposeNodes.remoteImageLayer(model, null, ModifierOps.graphicsLayer(fillModifier, alphaBlock as Function1<*, *>), null, fillScale, 0.0f, composerHandle, 1572912, 1976)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1288135353)
                runtime.endGroup(false)
            }

            val focusedNow = focused.getValue() as Boolean
            val waitTrailer = waitForTrailer
            val logo = logoModel
            val logoFailed = logoLoadFailed
            val fitScale = ImageScales.fitScale
            val boxScope = AlignScope.instance
            // Title label at the bottom of the focused card
            if (focusedNow && !logoOverlay && (!waitTrailer || readyState.getValue() as Boolean)) {
                runtime.startGroup(1288327305)
                // The layer and draw blocks for this strip take no keys, so each is created once
                // on first composition and then reused.
                val gradientArea = b.h(b.f(boxScope.align(base, bottomAlignment), 1.0f), 96f)
                var layerBlock = runtime.rememberedValue()
                if (layerBlock === empty) {
                    layerBlock = OverlayLambdas(6)
                    runtime.updateRememberedValue(layerBlock)
                }
                val layered = ModifierOps.graphicsLayer(gradientArea, layerBlock as Function1<*, *>)
                var drawBlock = runtime.rememberedValue()
                if (drawBlock === empty) {
                    drawBlock = OverlayLambdas(7)
                    runtime.updateRememberedValue(drawBlock)
                }
                BoxLayouts.boxContainer(DrawModifiers.drawWith(layered, drawBlock as Function1<*, *>), composerHandle, 0)
                val bottomAligned = boxScope.align(base, bottomAlignment)
                val spacing = Spacing.values
                val sidePadding = spacing.cardPadding
                val labelModifier = b.f(ModifierOps.padding(bottomAligned, sidePadding, 0.0f, sidePadding, sidePadding, 2), 0.75f)
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.stacked, Alignments.columnAlignment, composerHandle, 0)
                val columnHash = runtime.compoundKeyHash.hashCode()
                val columnLocals = runtime.currentLocals()
                val columnModifier = ModifierMaterializer.materialize(composerHandle, labelModifier)
                // Opens the label column's node with the same create-or-reuse rule as the card
                // node; endGroup(true) after the title closes this node, and the endGroup(false)
                // after it closes the group opened above.
                runtime.startNode()
                if (runtime.inserting) {
                    runtime.createNode(nodeFactory)
                } else {
                    runtime.useNode()
                }
                ComposeNodes.updateNode(composerHandle, columnPolicy, setPolicy)
                ComposeNodes.updateNode(composerHandle, columnLocals, setLocals)
                // The hash setter and the key-hash update go through one call here, in place of
                // the separate updateNode and applyNodeUpdate used for the card.
                NodeHelpers.applyCompositeKey(columnHash, composerHandle, setHash, composerHandle, keyHashUpdate)
                ComposeNodes.updateNode(composerHandle, columnModifier, setModifier)
                // showLogoInLabel picks a logo image or a marquee title, and the marquee receives
                // the current expanded flag.
                if (showLogoInLabel) {
                    runtime.startGroup(-1072574276)
                    val name = preview.name
                    val logoModifier = b.f(b.h(base, spacing.titleHeight), 1.0f)
                    val failedChanged = runtime.changed(logoFailed)
                    var stateBlock = runtime.rememberedValue()
                    if (failedChanged || stateBlock === empty) {
                        // Rebuilt when the logoFailed state reference changes; the same
                        // logoLoadFailed state is read at the overlay check below, where true
                        // hides the logo.
                        stateBlock = StateUpdater(24, logoFailed)
                        runtime.updateRememberedValue(stateBlock)
                    }
                    ComposeNodes.remoteImage(logo, name, logoModifier, null, null, null, null, stateBlock as Function1<*, *>, imageAlignment, fitScale, 0.0f, composerHandle, 805306368, 6, 30968)
                    runtime.endGroup(false)
                } else {
                    runtime.startGroup(-1072022755)
                    val name = preview.name
                    val expandedNow = PosterCardFlags.readFlag(expanded)
                    val typographyLocal = TypographyLocals.typography
                    TitleText.marqueeTitle(name, expandedNow, (runtime.consume(typographyLocal) as TextStyles).titleStyle, null, ColorValue.white, composerHandle, 24576, 40)
                    runtime.endGroup(false)
                }
                runtime.endGroup(true)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1290556825)
                runtime.endGroup(false)
            }

            // showLogo needs the overlay on, then either a missing overlay URL or focus, plus the
            // same trailer gate as the label; overlay on, overlayImageUrl blank, card unfocused
            // and waitForTrailer false give true.
            val showLogo = logoOverlay && (overlayMissing || focused.getValue() as Boolean) && (!waitTrailer || readyState.getValue() as Boolean)
            // A logo is drawn only when showLogo holds, preview.logo is non-blank, logoLoadFailed
            // is false and logoModel is non-null; the title fallback needs logoAvailable false, so
            // logoAvailable true with a null logoModel leaves out both overlays.
            val logoAvailable = showLogo && !preview.logo.isNullOrBlank() && !(logoFailed.getValue() as Boolean)
            if (logoAvailable && logo != null) {
                runtime.startGroup(1291251132)
                // The backdrop sits at zIndex 1.5 and the logo at 1.6 above it, both over the
                // poster and trailer layers, which set no zIndex.
                val overlayArea = LayerOrder.zIndex(b.d(base, 1.0f), 1.5f)
                var layerBlock = runtime.rememberedValue()
                if (layerBlock === empty) {
                    layerBlock = OverlayLambdas(8)
                    runtime.updateRememberedValue(layerBlock)
                }
                val layered = ModifierOps.graphicsLayer(overlayArea, layerBlock as Function1<*, *>)
                var drawBlock = runtime.rememberedValue()
                if (drawBlock === empty) {
                    drawBlock = OverlayLambdas(9)
                    runtime.updateRememberedValue(drawBlock)
                }
                BoxLayouts.boxContainer(DrawModifiers.drawWith(layered, drawBlock as Function1<*, *>), composerHandle, 0)
                val name = preview.name
                // The height argument is 0.34 of cardHeight, e.g. 102 for a cardHeight of 300;
                // 0.62 goes to the other call.
                val logoArea = b.h(b.f(boxScope.align(base, bottomAlignment), 0.62f), 0.34f * height)
                val logoPadding = 10f
                val logoModifier = LayerOrder.zIndex(ModifierOps.padding(logoArea, logoPadding, 0.0f, logoPadding, Spacing.values.edgePadding, 2), 1.6f)
                val failedChanged = runtime.changed(logoFailed)
                var stateBlock = runtime.rememberedValue()
                if (failedChanged || stateBlock === empty) {
                    stateBlock = StateUpdater(25, logoFailed)
                    runtime.updateRememberedValue(stateBlock)
                }
                ComposeNodes.remoteImage(logo, name, logoModifier, null, null, null, null, stateBlock as Function1<*, *>, imageAlignment, fitScale, 0.0f, composerHandle, 805306368, 6, 30968)
                runtime.endGroup(false)
            } else if (showLogo && !logoAvailable) {
                // No usable logo: fall back to the title text
                runtime.startGroup(1292829621)
                val overlayArea = LayerOrder.zIndex(b.d(base, 1.0f), 1.5f)
                var layerBlock = runtime.rememberedValue()
                if (layerBlock === empty) {
                    layerBlock = OverlayLambdas(11)
                    runtime.updateRememberedValue(layerBlock)
                }
                val layered = ModifierOps.graphicsLayer(overlayArea, layerBlock as Function1<*, *>)
                var drawBlock = runtime.rememberedValue()
                if (drawBlock === empty) {
                    drawBlock = OverlayLambdas(5)
                    runtime.updateRememberedValue(drawBlock)
                }
                BoxLayouts.boxContainer(DrawModifiers.drawWith(layered, drawBlock as Function1<*, *>), composerHandle, 0)
                val name = preview.name
                val typographyLocal = TypographyLocals.typography
                val titleStyle = (runtime.consume(typographyLocal) as TextStyles).titleStyle
                val textColor = ColorValue.white
                val titleArea = b.f(boxScope.align(base, bottomAlignment), 0.62f)
                val titlePadding = 10f
                // Same layering as the logo branch: a white title at zIndex 1.6 over the 1.5
                // backdrop, in the theme title style, with cardPadding where the logo uses
                // edgePadding.
                TextViews.text(name, LayerOrder.zIndex(ModifierOps.padding(titleArea, titlePadding, 0.0f, titlePadding, Spacing.values.cardPadding, 2), 1.6f), textColor, 0L, null, null, 0L, null, 0L, 2,
                    false, 2, 0, null, titleStyle, composerHandle, 384, 3120, 55288)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1294217305)
                runtime.endGroup(false)
            }

            if (showProgressIndicator) {
                runtime.startGroup(1294259589)
                val edge = Spacing.values.edgePadding
                // zIndex 2 is the highest in the card, so the spinner draws above the logo and
                // title overlays.
                ProgressIndicators.spinner(LayerOrder.zIndex(ModifierOps.padding(boxScope.align(base, Alignments.indicatorAlignment), 0.0f, edge, edge, 0.0f, 9), 2.0f), 0.0f, 0.0f, composerHandle, 0, 6)
                runtime.endGroup(false)
            } else {
                runtime.startGroup(1294555577)
                runtime.endGroup(false)
            }
            // Closes the card node opened by startNode, after all children are emitted.
            runtime.endGroup(true)
        } else {
            // When skipping is allowed, the whole card group is skipped and the earlier output
            // stays.
            runtime.skipToGroupEnd()
        }
        return Unit
    }
}
