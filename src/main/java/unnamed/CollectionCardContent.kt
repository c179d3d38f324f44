/*
 * Draws one collection folder tile as a tree of box nodes inside a clipped card-depth root. The
 * root holds, in order, one cover layer, an optional focus GIF that fades in, and an optional
 * title at the bottom. The cover layer is the image from FolderCovers.coverImageUrl if that is
 * non-blank, else the folder's cover emoji if non-blank, else the title's first two letters in
 * uppercase. Each child box follows the same node sequence as the root: start a reusable node,
 * create or reuse it, set its measure policy, locals, key hash and modifier, emit content, then
 * close the node and its replace group. Reading focusState ties the tile to focus changes, and the
 * GIF layer exists only while focused with the folder's GIF enabled.
 */
package unnamed

import androidx.compose.foundation.layout.b
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.CollectionFolder
import java.util.Locale

/**
 * Content of a collection folder tile card. [variant] 0 and any other value select
 * the two tile layouts, which differ in group keys, emoji size, initials style and
 * the gradient behind the title.
 */
class CollectionCardContent(
    val shape: Shape,
    val depthStyle: CardDepthStyle,
    val folder: CollectionFolder,
    val focusState: MutableValue<Boolean>,
    val variant: Int,
) : (CardScope, UiComposer, Int) -> Unit {
    /**
     * Both branches emit the same node structure and differ only in group keys, the emoji size,
     * the initials style, the image content description, the values given to the alpha and GIF
     * callbacks, and the gradient behind the title. Every start call has a matching end call
     * before return, so an early exit added inside a branch would leave the composer's groups
     * unbalanced.
     */
    override fun invoke(cardScope: CardScope, composer: UiComposer, changed: Int) {
        // Only 0 selects the first layout; every other value, negative ones included, falls into
        // the else branch.
        when (variant) {
            0 -> {
                val centerAlignment = Alignments.center
                val composerImpl = composer as UiComposerImpl
                // The second argument is true unless the bits in 0x11 are exactly 16. For example,
                // changed = 0x10 gives false and changed = 0x11 gives true. If shouldExecute
                // returns false, skipToGroupEnd at the end keeps the nodes from the last run
                // unchanged.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val baseModifier = BaseModifier.INSTANCE
                    val fillModifier = b.d(baseModifier, 1.0f)
                    // The shape is used twice: once to clip the content and once for the card
                    // depth drawn on the POSTERS surface with the given depth style.
                    val cardModifier = CardDepth.cardDepth(
                        ClipOps.clip(fillModifier, shape),
                        shape,
                        CardDepthSurface.POSTERS,
                        depthStyle,
                        0.0f,
                    )
                    // Children of the root box are placed at top start unless they align
                    // themselves, as the title does through BoxScopeImpl.align.
                    val rootPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                    // The key hash, the locals and the materialized modifier are read from the
                    // composer at this position and applied to the node as soon as it is started.
                    val rootKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rootLocals = composerImpl.currentLocals()
                    val rootModifier = ModifierMaterializer.materialize(composer, cardModifier)
                    val nodeFactory = UiNodeOps.nodeFactory
                    // On the first composition a new node is created from the factory; later, the
                    // node already in this slot is reused. Because of that, the property setters
                    // below run in both cases.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    ComposeUtils.setNodeProperty(composer, rootPolicy, setMeasurePolicy)
                    val setLocals = UiNodeOps.setLocals
                    ComposeUtils.setNodeProperty(composer, rootLocals, setLocals)
                    val setKeyHash = UiNodeOps.setKeyHash
                    ComposeUtils.setNodeProperty(composer, rootKeyHash, setKeyHash)
                    val keyHashUpdate = UiNodeOps.keyHashUpdate
                    // The root applies the key hash through a separate setter and an update step.
                    // The child boxes below combine both in a single NodeUpdates.updateKeyHash
                    // call.
                    ComposeUtils.runNodeUpdate(composer, keyHashUpdate)
                    val setModifier = UiNodeOps.setModifier
                    ComposeUtils.setNodeProperty(composer, rootModifier, setModifier)
                    // Read the focus state so focus changes recompose this content.
                    focusState.value
                    // Despite its name, this holds the cover image URL. Only a null or blank
                    // result falls through to the emoji and initials layers.
                    val resolvedFolderName = FolderCovers.coverImageUrl(folder)
                    val imageScale = ImageScales.cover
                    if (!resolvedFolderName.isNullOrBlank()) {
                        // Each cover branch opens its own keyed replace group. Switching, for
                        // instance, from image to emoji therefore replaces the slot content
                        // instead of reusing the other branch's nodes.
                        composerImpl.startReplaceGroup(201814566)
                        // The title serves as the image description only when the visible title is
                        // hidden; otherwise the description is null.
                        val contentDescription = if (folder.hideTitle) folder.title else null
                        ComposeUtils.coverImage(
                            resolvedFolderName,
                            contentDescription,
                            ClipOps.clip(b.d(baseModifier, 1.0f), shape),
                            null,
                            imageScale,
                            0.0f,
                            composer,
                            1572864,
                            1976,
                        )
                        // endGroup(false) closes the replace group opened for this branch. In the
                        // node branches, endGroup(true) first closes the reusable node.
                        composerImpl.endGroup(false)
                    } else {
                        val coverEmoji = folder.coverEmoji
                        // isNullOrBlank treats both null and whitespace-only emoji as absent, so a
                        // blank emoji leads to the initials.
                        if (!coverEmoji.isNullOrBlank()) {
                            composerImpl.startReplaceGroup(202223890)
                            val emojiModifier = b.d(baseModifier, 1.0f)
                            val emojiPolicy = BoxPolicies.boxMeasurePolicy(centerAlignment, false)
                            val emojiKeyHash = composerImpl.compoundKeyHash.hashCode()
                            val emojiLocals = composerImpl.currentLocals()
                            val emojiNodeModifier = ModifierMaterializer.materialize(composer, emojiModifier)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(nodeFactory)
                            } else {
                                composerImpl.useNode()
                            }
                            ComposeUtils.setNodeProperty(composer, emojiPolicy, setMeasurePolicy)
                            ComposeUtils.setNodeProperty(composer, emojiLocals, setLocals)
                            NodeUpdates.updateKeyHash(emojiKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                            ComposeUtils.setNodeProperty(composer, emojiNodeModifier, setModifier)
                            // In this layout the emoji is drawn at 48 sp, centered by the box's
                            // center policy.
                            TextComposables.text(folder.coverEmoji, null, 0L, ComposeUtils.sp(48), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                            // These two calls close, in order, the emoji node and then its replace
                            // group, mirroring how they were opened.
                            composerImpl.endGroup(true)
                            composerImpl.endGroup(false)
                        } else {
                            composerImpl.startReplaceGroup(202554660)
                            val initialsModifier = b.d(baseModifier, 1.0f)
                            val initialsPolicy = BoxPolicies.boxMeasurePolicy(centerAlignment, false)
                            val initialsKeyHash = composerImpl.compoundKeyHash.hashCode()
                            val initialsLocals = composerImpl.currentLocals()
                            val initialsNodeModifier = ModifierMaterializer.materialize(composer, initialsModifier)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(nodeFactory)
                            } else {
                                composerImpl.useNode()
                            }
                            ComposeUtils.setNodeProperty(composer, initialsPolicy, setMeasurePolicy)
                            ComposeUtils.setNodeProperty(composer, initialsLocals, setLocals)
                            NodeUpdates.updateKeyHash(initialsKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                            ComposeUtils.setNodeProperty(composer, initialsNodeModifier, setModifier)
                            // The text is the first two characters of the title, uppercased. For
                            // example, "travel" gives "TR", "a" gives "A" and an empty title gives
                            // empty text. Locale.ROOT keeps the casing the same whatever the
                            // device language is.
                            val text = folder.title.take(2).uppercase(Locale.ROOT)
                            // This layout uses headlineLarge for the initials, with the theme's
                            // muted text colour.
                            val defaultTextStyle = (composerImpl.consume(ThemeProvider.localTypography) as AppTypography).headlineLarge
                            TextComposables.text(text, null, (composerImpl.consume(ColorProvider.localColors) as AppColors).mutedText.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, defaultTextStyle, composer, 0, 0, 65530)
                            composerImpl.endGroup(true)
                            composerImpl.endGroup(false)
                        }
                    }
                    // The URL is kept only while the tile is focused and the folder has its focus
                    // GIF enabled. Losing focus makes it null, and the else branch then removes
                    // the GIF group.
                    val focusGifUrl = if (focusState.value && folder.focusGifEnabled) folder.focusGifUrl else null
                    if (!focusGifUrl.isNullOrBlank()) {
                        composerImpl.startReplaceGroup(203231297)
                        // The visibility state is remembered per URL and created as false again
                        // whenever the URL changes or nothing is stored yet. A new GIF therefore
                        // starts hidden and fades in on its own.
                        val urlChanged = composerImpl.changed(focusGifUrl)
                        var visibleState = composerImpl.rememberedValue()
                        val empty = ComposerConstants.empty
                        if (urlChanged || visibleState === empty) {
                            visibleState = StateFactory.newMutableState(false)
                            composerImpl.updateRememberedValue(visibleState)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val gifVisible = visibleState as MutableValue<Boolean>
                        // The alpha target is 1 when gifVisible is true and 0 otherwise, reached
                        // with a 200 ms tween, so the GIF fades in rather than popping in.
                        val gifAlpha = FloatAnimations.animateFloat(
                            if (gifVisible.value) 1.0f else 0.0f,
                            AnimationSpecs.tween(200, 0, null, 6),
                            "gifFadeIn",
                            null,
                            composer,
                            3120,
                            20,
                        ).value as Float
                        val gifBaseModifier = ClipOps.clip(b.d(baseModifier, 1.0f), shape)
                        // The alpha block is rebuilt whenever the animated alpha changes, so the
                        // graphics layer draws each frame's current alpha instead of the first
                        // remembered one.
                        val alphaChanged = composerImpl.changed(gifAlpha)
                        var alphaBlock = composerImpl.rememberedValue()
                        if (alphaChanged || alphaBlock === empty) {
                            alphaBlock = AlphaLayerBlock(gifAlpha, 2)
                            composerImpl.updateRememberedValue(alphaBlock)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val gifModifier = ModifierOps.graphicsLayer(gifBaseModifier, alphaBlock as (Any?) -> Unit)
                        // The callback is remembered against the gifVisible state object and given
                        // it. Nothing else in this method writes gifVisible, so whether the GIF
                        // fades in depends on this callback.
                        val visibleChanged = composerImpl.changed(gifVisible)
                        var onGifState = composerImpl.rememberedValue()
                        if (visibleChanged || onGifState === empty) {
                            onGifState = GifShownCallback(20, gifVisible)
                            composerImpl.updateRememberedValue(onGifState)
                        }
                        @Suppress("UNCHECKED_CAST")
                        ComposeUtils.gifImage(focusGifUrl, null, gifModifier, null, null, null, onGifState as (Any?) -> Unit, null, null, imageScale, 0.0f, composer, 48, 6, 31608)
                        composerImpl.endGroup(false)
                    } else {
                        // The empty group keeps a keyed group at this position when no GIF is
                        // shown, so the two cases swap groups cleanly when focus changes.
                        composerImpl.startReplaceGroup(203958774)
                        composerImpl.endGroup(false)
                    }
                    // The title overlay is emitted only when hideTitle is false. That is also the
                    // case in which this layout gives the cover image a null description.
                    if (!folder.hideTitle) {
                        composerImpl.startReplaceGroup(204019999)
                        val titleWidthModifier = b.f(baseModifier, 1.0f)
                        val overlayAlignment = Alignments.bottomCenter
                        // The title box is aligned to the bottom center of the root box and then
                        // padded by the title inset.
                        val titleModifier = ModifierOps.padding(
                            BoxScopeImpl.INSTANCE.align(titleWidthModifier, overlayAlignment),
                            AppSpacing.titleInset.value,
                        )
                        val titlePolicy = BoxPolicies.boxMeasurePolicy(centerAlignment, false)
                        val titleKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val titleLocals = composerImpl.currentLocals()
                        val titleNodeModifier = ModifierMaterializer.materialize(composer, titleModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeUtils.setNodeProperty(composer, titlePolicy, setMeasurePolicy)
                        ComposeUtils.setNodeProperty(composer, titleLocals, setLocals)
                        NodeUpdates.updateKeyHash(titleKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                        ComposeUtils.setNodeProperty(composer, titleNodeModifier, setModifier)
                        val title = folder.title
                        // The labelMedium style is copied with only the text direction replaced,
                        // chosen from the title's own text, so titles in right-to-left scripts lay
                        // out in their own direction.
                        val titleStyle = TextStyleSpec.copyStyle(
                            (composerImpl.consume(ThemeProvider.localTypography) as AppTypography).labelMedium,
                            0L, 0L, null, null, 0L, 0L, null, 0,
                            TextDirections.forText(folder.title),
                            0L, null, null, 16711679,
                        )
                        // The title is drawn in white over the cover, centered by the box's center
                        // policy.
                        TextComposables.text(title, null, ColorValue.white, 0L, null, null, 0L, TextAlignValue(3), 0L, 2, false, 1, 0, null, titleStyle, composer, 384, 3120, 54778)
                        composerImpl.endGroup(true)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(204780150)
                        composerImpl.endGroup(false)
                    }
                    // This closes the root card node opened by the first startReusableNode.
                    composerImpl.endGroup(true)
                } else {
                    // The composer skips this call, keeping the tile as it was last emitted.
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                val centerAlignment = Alignments.center
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val baseModifier = BaseModifier.INSTANCE
                    val fillModifier = b.d(baseModifier, 1.0f)
                    val cardModifier = CardDepth.cardDepth(
                        ClipOps.clip(fillModifier, shape),
                        shape,
                        CardDepthSurface.POSTERS,
                        depthStyle,
                        0.0f,
                    )
                    val rootPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val rootKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rootLocals = composerImpl.currentLocals()
                    val rootModifier = ModifierMaterializer.materialize(composer, cardModifier)
                    val nodeFactory = UiNodeOps.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    ComposeUtils.setNodeProperty(composer, rootPolicy, setMeasurePolicy)
                    val setLocals = UiNodeOps.setLocals
                    ComposeUtils.setNodeProperty(composer, rootLocals, setLocals)
                    val setKeyHash = UiNodeOps.setKeyHash
                    ComposeUtils.setNodeProperty(composer, rootKeyHash, setKeyHash)
                    val keyHashUpdate = UiNodeOps.keyHashUpdate
                    ComposeUtils.runNodeUpdate(composer, keyHashUpdate)
                    val setModifier = UiNodeOps.setModifier
                    ComposeUtils.setNodeProperty(composer, rootModifier, setModifier)
                    // Read the focus state so focus changes recompose this content.
                    focusState.value
                    val resolvedFolderName = FolderCovers.coverImageUrl(folder)
                    val imageScale = ImageScales.cover
                    if (!resolvedFolderName.isNullOrBlank()) {
                        // The group keys here differ from those in the variant 0 branch, so the
                        // two layouts never share slot content.
                        composerImpl.startReplaceGroup(1466271210)
                        // Unlike variant 0, the title is always passed as the image description,
                        // whether or not the title overlay is shown.
                        ComposeUtils.coverImage(
                            resolvedFolderName,
                            folder.title,
                            ClipOps.clip(b.d(baseModifier, 1.0f), shape),
                            null,
                            imageScale,
                            0.0f,
                            composer,
                            1572864,
                            1976,
                        )
                        composerImpl.endGroup(false)
                    } else {
                        val coverEmoji = folder.coverEmoji
                        if (!coverEmoji.isNullOrBlank()) {
                            composerImpl.startReplaceGroup(1466601608)
                            val emojiModifier = b.d(baseModifier, 1.0f)
                            val emojiPolicy = BoxPolicies.boxMeasurePolicy(centerAlignment, false)
                            val emojiKeyHash = composerImpl.compoundKeyHash.hashCode()
                            val emojiLocals = composerImpl.currentLocals()
                            val emojiNodeModifier = ModifierMaterializer.materialize(composer, emojiModifier)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(nodeFactory)
                            } else {
                                composerImpl.useNode()
                            }
                            ComposeUtils.setNodeProperty(composer, emojiPolicy, setMeasurePolicy)
                            ComposeUtils.setNodeProperty(composer, emojiLocals, setLocals)
                            NodeUpdates.updateKeyHash(emojiKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                            ComposeUtils.setNodeProperty(composer, emojiNodeModifier, setModifier)
                            // This layout draws the emoji smaller, at 36 sp.
                            TextComposables.text(folder.coverEmoji, null, 0L, ComposeUtils.sp(36), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                            composerImpl.endGroup(true)
                            composerImpl.endGroup(false)
                        } else {
                            composerImpl.startReplaceGroup(1466807603)
                            val initialsModifier = b.d(baseModifier, 1.0f)
                            val initialsPolicy = BoxPolicies.boxMeasurePolicy(centerAlignment, false)
                            val initialsKeyHash = composerImpl.compoundKeyHash.hashCode()
                            val initialsLocals = composerImpl.currentLocals()
                            val initialsNodeModifier = ModifierMaterializer.materialize(composer, initialsModifier)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(nodeFactory)
                            } else {
                                composerImpl.useNode()
                            }
                            ComposeUtils.setNodeProperty(composer, initialsPolicy, setMeasurePolicy)
                            ComposeUtils.setNodeProperty(composer, initialsLocals, setLocals)
                            NodeUpdates.updateKeyHash(initialsKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                            ComposeUtils.setNodeProperty(composer, initialsNodeModifier, setModifier)
                            val text = folder.title.take(2).uppercase(Locale.ROOT)
                            // The initials use headlineMedium here instead of headlineLarge.
                            val defaultTextStyle = (composerImpl.consume(ThemeProvider.localTypography) as AppTypography).headlineMedium
                            TextComposables.text(text, null, (composerImpl.consume(ColorProvider.localColors) as AppColors).mutedText.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, defaultTextStyle, composer, 0, 0, 65530)
                            composerImpl.endGroup(true)
                            composerImpl.endGroup(false)
                        }
                    }
                    val focusGifUrl = if (focusState.value && folder.focusGifEnabled) folder.focusGifUrl else null
                    if (!focusGifUrl.isNullOrBlank()) {
                        composerImpl.startReplaceGroup(1467429587)
                        val urlChanged = composerImpl.changed(focusGifUrl)
                        var visibleState = composerImpl.rememberedValue()
                        val empty = ComposerConstants.empty
                        if (urlChanged || visibleState === empty) {
                            visibleState = StateFactory.newMutableState(false)
                            composerImpl.updateRememberedValue(visibleState)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val gifVisible = visibleState as MutableValue<Boolean>
                        val gifAlpha = FloatAnimations.animateFloat(
                            if (gifVisible.value) 1.0f else 0.0f,
                            AnimationSpecs.tween(200, 0, null, 6),
                            "gifFadeIn",
                            null,
                            composer,
                            3120,
                            20,
                        ).value as Float
                        val gifBaseModifier = ClipOps.clip(b.d(baseModifier, 1.0f), shape)
                        val alphaChanged = composerImpl.changed(gifAlpha)
                        var alphaBlock = composerImpl.rememberedValue()
                        if (alphaChanged || alphaBlock === empty) {
                            // The same alpha block type is used as in variant 0, but with 3
                            // instead of 2 as its second argument.
                            alphaBlock = AlphaLayerBlock(gifAlpha, 3)
                            composerImpl.updateRememberedValue(alphaBlock)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val gifModifier = ModifierOps.graphicsLayer(gifBaseModifier, alphaBlock as (Any?) -> Unit)
                        val visibleChanged = composerImpl.changed(gifVisible)
                        var onGifState = composerImpl.rememberedValue()
                        if (visibleChanged || onGifState === empty) {
                            // This layout uses GifReadyCallback with 18. As in variant 0,
                            // gifVisible is written only through this callback, so the fade-in
                            // depends on it.
                            onGifState = GifReadyCallback(18, gifVisible)
                            composerImpl.updateRememberedValue(onGifState)
                        }
                        @Suppress("UNCHECKED_CAST")
                        ComposeUtils.gifImage(focusGifUrl, null, gifModifier, null, null, null, onGifState as (Any?) -> Unit, null, null, imageScale, 0.0f, composer, 48, 6, 31608)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(1468160908)
                        composerImpl.endGroup(false)
                    }
                    if (!folder.hideTitle) {
                        composerImpl.startReplaceGroup(1468229697)
                        val titleWidthModifier = b.f(baseModifier, 1.0f)
                        val overlayAlignment = Alignments.bottomCenter
                        val alignedModifier = BoxScopeImpl.INSTANCE.align(titleWidthModifier, overlayAlignment)
                        // Gradient from transparent to translucent black behind the title.
                        val transparent = ColorValue.transparent
                        // The title background runs from transparent at the top to black at 70%
                        // alpha at the bottom.
                        val fadeBlack = ColorValue.withAlpha(ColorValue.black, 0.7f)
                        // The background is applied before the padding, so the gradient fills the
                        // whole aligned title box, inset area included. Only the text is inset.
                        val titleModifier = ModifierOps.padding(
                            BackgroundOps.background(
                                alignedModifier,
                                BrushFactory.verticalGradient(listOf(ColorValue(transparent), ColorValue(fadeBlack)), 0.0f, 0.0f, 14),
                                null,
                                6,
                            ),
                            AppSpacing.titleInset.value,
                        )
                        val titlePolicy = BoxPolicies.boxMeasurePolicy(centerAlignment, false)
                        val titleKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val titleLocals = composerImpl.currentLocals()
                        val titleNodeModifier = ModifierMaterializer.materialize(composer, titleModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeUtils.setNodeProperty(composer, titlePolicy, setMeasurePolicy)
                        ComposeUtils.setNodeProperty(composer, titleLocals, setLocals)
                        NodeUpdates.updateKeyHash(titleKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                        ComposeUtils.setNodeProperty(composer, titleNodeModifier, setModifier)
                        val title = folder.title
                        val titleStyle = TextStyleSpec.copyStyle(
                            (composerImpl.consume(ThemeProvider.localTypography) as AppTypography).labelMedium,
                            0L, 0L, null, null, 0L, 0L, null, 0,
                            TextDirections.forText(folder.title),
                            0L, null, null, 16711679,
                        )
                        TextComposables.text(title, null, ColorValue.white, 0L, null, null, 0L, TextAlignValue(3), 0L, 2, false, 1, 0, null, titleStyle, composer, 384, 3120, 54778)
                        composerImpl.endGroup(true)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(1469224332)
                        composerImpl.endGroup(false)
                    }
                    // This closes the root card node of this layout.
                    composerImpl.endGroup(true)
                } else {
                    // The composer skips this call, keeping the tile as it was last emitted.
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
