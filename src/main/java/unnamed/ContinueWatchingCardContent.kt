/*
 * Renders one continue-watching card as a composable body that is invoked with a scope, a composer
 * and change flags. When isLoading is true it hands everything to
 * ContinueWatchingCards.CompactCardContent and returns. Otherwise it emits its own nested nodes:
 * an outer column, then a poster box with the image, loading indicator, info column, label badge
 * and progress bar, and, with showBorder, a footer row. Callbacks and draw lambdas are cached in
 * remembered slots and rebuilt only when their captured keys change. Every branch opens a replace
 * group even when it draws nothing, so each start must stay paired with its end.
 */
package unnamed

import androidx.compose.ui.graphics.painter.ColorPainter
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.WatchProgress

/**
 * Holds every input of the card as immutable fields, set when the lambda is built and read again
 * in invoke. showBorder decides several things: where the depth effect goes, whether glow and the
 * footer row appear, and whether the in-poster info column is drawn. focusedState and onClick are
 * state holders whose value or identity is used at composition time. subtitleStyle is only ever
 * tested for null and is never applied as a style itself.
 */
class ContinueWatchingCardContent(
    @JvmField val isLoading: Boolean,
    @JvmField val modifier: QueueItem,
    @JvmField val title: String?,
    @JvmField val isFocused: Boolean,
    @JvmField val placeholderPainter: ColorPainter,
    @JvmField val cardWidth: Float,
    @JvmField val cardHeight: Float,
    @JvmField val shape: ContentColor.Card,
    @JvmField val depthStyle: CardDepthStyle,
    @JvmField val overline: String?,
    @JvmField val titleStyle: ModifierSet,
    @JvmField val subtitle: String?,
    @JvmField val badge: String?,
    @JvmField val label: String?,
    @JvmField val backgroundColor: Long,
    @JvmField val progress: WatchProgress?,
    @JvmField val progressState: LibraryItem.RecentCarouselItem,
    @JvmField val progressFraction: Float,
    @JvmField val itemId: String?,
    @JvmField val showBorder: Boolean,
    @JvmField val focusedState: MutableStateHolder<Any?>,
    @JvmField val onClick: MutableStateHolder<Any?>,
    @JvmField val focusedShape: ContentColor.Card,
    @JvmField val showGlow: Boolean,
    @JvmField val subtitleStyle: ModifierSet?,
    @JvmField val progressColor: Long,
    @JvmField val hideProgress: Boolean
) : Function3<CardScope, ComposeContext, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CardScope, composer: ComposeContext, changed: Int) {
        val rectangle = GraphicsModifiers.rectangleShape
        val bottomStart = Alignments.bottomStart
        // hasChanges is the flag shouldExecute receives along with the lowest bit. For example,
        // changed = 0 gives 0 != 16, which is true. changed = 16 gives false. changed = 17 gives
        // 17 and 0x11 = 17, which is true. When shouldExecute returns false the whole body is
        // skipped.
        val hasChanges = (changed and 0x11) != 16
        val dirtyBit = changed and 1
        val composerImpl = composer as ComposeContextImpl
        if (composerImpl.shouldExecute(dirtyBit, hasChanges)) {
            val isLoading = this.isLoading
            val modifier = this.modifier
            val title = this.title
            val placeholderPainter = this.placeholderPainter
            val cardHeight = this.cardHeight
            val shape = this.shape
            val depthStyle = this.depthStyle
            val overline = this.overline
            val titleStyle = this.titleStyle
            val subtitle = this.subtitle
            val badge = this.badge
            val label = this.label
            val backgroundColor = this.backgroundColor
            val progress = this.progress
            val progressState = this.progressState
            val progressFraction = this.progressFraction
            val itemId = this.itemId
            val focusedState = this.focusedState
            val onClick = this.onClick
            val empty = CompositionSlots.empty
            // A true isLoading takes the compact path. Only CompactCardContent is emitted and the
            // method returns early, so none of the layout nodes below are created.
            if (isLoading) {
                composerImpl.startReplaceGroup(1899310261)
                // The cast throws ClassCastException if focusedState holds anything other than a
                // Boolean; the info column below makes the same cast.
                val focused = focusedState.value as Boolean
                // noProgress and hasProgress come from the same null check on progress, so they
                // are always opposites when passed on.
                val noProgress = progress == null
                val active = progressState.isActive()
                val hasProgress = progress != null
                // The click action is rebuilt when title or itemId changed since the last
                // composition, or on first composition while the slot still holds the empty
                // marker. Otherwise the cached instance is reused. onClick is captured but is not
                // a key, so replacing only the holder keeps the previously cached action.
                val clickInvalid = composerImpl.changedObject(title) or composerImpl.changedObject(itemId)
                var clickAction = composerImpl.rememberedValue()
                if (clickInvalid || clickAction === empty) {
                    clickAction = CardClickAction(6, onClick, title, itemId)
                    composerImpl.updateRememberedValue(clickAction)
                }
                ContinueWatchingCards.CompactCardContent(
                    modifier, title, this.isFocused, placeholderPainter, cardWidth, cardHeight, shape, depthStyle,
                    overline, titleStyle, focused, subtitle, badge, label, backgroundColor, noProgress, active,
                    progressFraction, hasProgress, clickAction as () -> Unit, composer, 4096
                )
                composerImpl.end(false)
                return
            }
            // An empty group marks the full-layout path in the slot table, apart from the compact
            // path's group.
            composerImpl.startReplaceGroup(1900634519)
            composerImpl.end(false)
            val root = ModifierRoot.instance
            val showBorder = this.showBorder
            // The depth effect is applied to exactly one element. It goes on the outer column with
            // shape when showBorder is false, and on the poster with focusedShape when showBorder
            // is true.
            val outerModifier: UiModifier = if (showBorder) root
            else CardDepthModifiers.cardDepth(root, shape, CardDepthSurface.CONTINUE_WATCHING, depthStyle, 0.0f)
            val top = Arrangements.top
            val start = Alignments.start

            // Outer column
            val columnPolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
            // Every node here is emitted in the same order. First capture the measure policy,
            // compound key hash, current locals and materialized modifier. Then start a reusable
            // node, create it while inserting or reuse the existing one, and write policy, locals,
            // key hash and modifier into it. Later nodes call setKeyHashIfNeeded instead of the
            // separate key-hash set and update made for this column.
            val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals = composerImpl.currentLocalMap()
            val columnModifier = ModifierMaterializer.materialize(composer, outerModifier)
            val constructor = NodeFactory.constructor
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = NodeFactory.setMeasurePolicy
            ComposeHelpers.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = NodeFactory.setLocalMap
            ComposeHelpers.set(composer, columnLocals, setLocalMap)
            val setKeyHash = NodeFactory.setKeyHash
            ComposeHelpers.set(composer, columnKeyHash, setKeyHash)
            val keyHashApplier = NodeFactory.keyHashApplier
            ComposeHelpers.update(composer, keyHashApplier)
            val setModifier = NodeFactory.setModifier
            ComposeHelpers.set(composer, columnModifier, setModifier)

            // Poster box
            val posterModifier = androidx.compose.foundation.layout.b.h(
                androidx.compose.foundation.layout.b.f(root, 1.0f), cardHeight
            )
            val focusedShape = this.focusedShape
            val depthModifier: UiModifier = if (showBorder) {
                CardDepthModifiers.cardDepth(root, focusedShape, CardDepthSurface.CONTINUE_WATCHING, depthStyle, 0.0f)
            } else {
                root
            }
            // The poster is always clipped to focusedShape, whichever branch supplied
            // depthModifier, and the glow modifier is chained after the clip.
            val clippedPoster = ClipModifiers.clip(posterModifier.then(depthModifier), focusedShape)
            val glowModifier: UiModifier
            // Glow requires both showBorder and showGlow. The glow comes from the theme's
            // GlowTheme at the small spacing and a factor of 1.0f, and its width and brush are
            // combined with focusedShape. The other branch is an empty group so the two cases keep
            // distinct slots.
            if (showBorder && showGlow) {
                composerImpl.startReplaceGroup(-365486731)
                val glowLocal = ThemeLocals.localGlow
                val glow = (composerImpl.consume(glowLocal) as GlowTheme).glow(Spacing.current.small, 1.0f)
                glowModifier = xp5.U(root, glow.width, glow.brush, focusedShape)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-365240467)
                composerImpl.end(false)
                glowModifier = root
            }
            val boxModifier = clippedPoster.then(glowModifier)
            val topStart = Alignments.topStart
            val boxPolicy = BoxLayout.measurePolicy(topStart, false)
            val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocals = composerImpl.currentLocalMap()
            val materializedBox = ModifierMaterializer.materialize(composer, boxModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            ComposeHelpers.set(composer, boxPolicy, setMeasurePolicy)
            ComposeHelpers.set(composer, boxLocals, setLocalMap)
            NodeHelpers.setKeyHashIfNeeded(boxKeyHash, composer, setKeyHash, composer, keyHashApplier)
            ComposeHelpers.set(composer, materializedBox, setModifier)
            // A null or blank title shows the generic image placeholder and loads no image, even
            // when the queue item passed as modifier is present.
            if (title != null && !title.isBlank()) {
                composerImpl.startReplaceGroup(1989354074)
                val fillModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
                // The graphics-layer block is remembered with no keys, so it is built on first
                // composition and reused for as long as this group stays composed.
                var layerBlock = composerImpl.rememberedValue()
                if (layerBlock === empty) {
                    layerBlock = LayerConfigLambda(29)
                    composerImpl.updateRememberedValue(layerBlock)
                }
                val layeredModifier = ClipModifiers.clip(
                    LayoutModifiers.graphicsLayer(fillModifier, layerBlock as (Any?) -> Unit), focusedShape
                )
                // The overlay drawer captures showBorder and progressColor, so a change to either
                // one builds a new drawer for the clipped layer.
                val borderChanged = composerImpl.changedBoolean(showBorder)
                val progressColor = this.progressColor
                val overlayInvalid = borderChanged or composerImpl.changedLong(progressColor)
                var overlayDrawer = composerImpl.rememberedValue()
                if (overlayInvalid || overlayDrawer === empty) {
                    overlayDrawer = CardOverlayDrawer(showBorder, progressColor)
                    composerImpl.updateRememberedValue(overlayDrawer)
                }
                val imageModifier = GraphicsModifiers.drawWithCallback(layeredModifier, overlayDrawer as (Any?) -> Unit)
                // Like the compact click action, the image state callback is keyed only on title
                // and itemId; onClick is captured but does not invalidate it.
                val stateInvalid = composerImpl.changedObject(title) or composerImpl.changedObject(itemId)
                var stateCallback = composerImpl.rememberedValue()
                if (stateInvalid || stateCallback === empty) {
                    stateCallback = ImageStateCallback(title, itemId, onClick, 6)
                    composerImpl.updateRememberedValue(stateCallback)
                }
                // The same placeholderPainter fills all three painter arguments, and the image is
                // scaled with ImageScales.crop.
                ComposeHelpers.RemoteImage(
                    modifier, null, imageModifier, placeholderPainter, placeholderPainter, placeholderPainter, null,
                    stateCallback as (Any?) -> Unit, null, ImageScales.crop, 0.0f, composer, 299056, 6, 31424
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(1989183822)
                Placeholders.ImagePlaceholder(null, null, composer, 0, 3)
                composerImpl.end(false)
            }
            // The loading indicator is drawn at the top-start corner only while progressState
            // reports active. Each branch opens a group, and the single end call after the if/else
            // closes whichever one was opened.
            val active = progressState.isActive()
            val boxScope = BoxScopeImpl.instance
            if (active) {
                composerImpl.startReplaceGroup(64250918)
                Indicators.LoadingIndicator(boxScope.align(root, topStart), composer, 0)
            } else {
                composerImpl.startReplaceGroup(1991831315)
            }
            composerImpl.end(false)

            // Info column inside the poster
            if (!showBorder) {
                // Without a border, subtitle, overline, title style, focus flag and badge are
                // drawn in a column at the bottom start of the poster, padded by the extra-large
                // spacing. With a border, overline and subtitle move to the footer row and badge
                // is not shown at all. end(true) closes the column node and end(false) its group.
                composerImpl.startReplaceGroup(1991932654)
                val infoModifier = LayoutModifiers.padding(boxScope.align(root, bottomStart), Spacing.current.xlarge)
                val infoPolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
                val infoKeyHash = composerImpl.compoundKeyHash.hashCode()
                val infoLocals = composerImpl.currentLocalMap()
                val materializedInfo = ModifierMaterializer.materialize(composer, infoModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.set(composer, infoPolicy, setMeasurePolicy)
                ComposeHelpers.set(composer, infoLocals, setLocalMap)
                NodeHelpers.setKeyHashIfNeeded(infoKeyHash, composer, setKeyHash, composer, keyHashApplier)
                ComposeHelpers.set(composer, materializedInfo, setModifier)
                ContinueWatchingCards.CardInfoColumn(
                    subtitle, overline, titleStyle, focusedState.value as Boolean, badge, composer, 0
                )
                composerImpl.end(true)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(1992521747)
                composerImpl.end(false)
            }

            // Label badge
            val noProgress = if (progress == null) 1 else 0
            val hideProgress = this.hideProgress
            // The label badge is skipped only when hideProgress is true and progress is non-null.
            // For example, hideProgress true with progress null still shows the label, and
            // hideProgress false always shows it.
            if (hideProgress && noProgress == 0) {
                composerImpl.startReplaceGroup(1993446291)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(1992775513)
                val labelAnchor = boxScope.align(root, Alignments.topEnd)
                val spacing = Spacing.current
                // The label sits at the top-end corner. It is padded by the large spacing, clipped
                // to labelShape and filled with backgroundColor on a rectangle, then given
                // symmetric inner padding of the large and medium spacing around the text.
                val labelModifier = LayoutModifiers.paddingSymmetric(
                    GraphicsModifiers.background(
                        ClipModifiers.clip(
                            LayoutModifiers.padding(labelAnchor, spacing.large), ContinueWatchingCards.labelShape
                        ),
                        backgroundColor, rectangle
                    ),
                    spacing.large, spacing.medium
                )
                val labelPolicy = BoxLayout.measurePolicy(topStart, false)
                val labelKeyHash = composerImpl.compoundKeyHash.hashCode()
                val labelLocals = composerImpl.currentLocalMap()
                val materializedLabel = ModifierMaterializer.materialize(composer, labelModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.set(composer, labelPolicy, setMeasurePolicy)
                ComposeHelpers.set(composer, labelLocals, setLocalMap)
                NodeHelpers.setKeyHashIfNeeded(labelKeyHash, composer, setKeyHash, composer, keyHashApplier)
                ComposeHelpers.set(composer, materializedLabel, setModifier)
                // Label text uses the theme typography's labelSmall style and the textPrimary
                // color.
                val labelStyle = (composerImpl.consume(TypographyLocals.localTypography) as AppTypography).labelSmall
                TextComposables.StyledText(
                    label, null, (composerImpl.consume(ThemeLocals.localColors) as AppColors).textPrimary, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                )
                composerImpl.end(true)
                composerImpl.end(false)
            }

            // Progress bar
            if (progress != null) {
                composerImpl.startReplaceGroup(1993542763)
                // The bar is anchored at the bottom start and padded symmetrically by 10f and
                // verticalPadding. verticalPadding is the large spacing when hideProgress is true
                // and the medium spacing otherwise.
                val verticalPadding = if (hideProgress) Spacing.current.large else Spacing.current.medium
                val barAnchor = androidx.compose.foundation.layout.b.f(
                    LayoutModifiers.paddingSymmetric(boxScope.align(root, bottomStart), 10f, verticalPadding), 1.0f
                )
                val barBackground: UiModifier
                // With hideProgress the bar gets a pill backing, rounded at 999 percent and filled
                // with the theme background color at 0.7 alpha. That backing is padded by the
                // small spacing. Otherwise the bar has no backing.
                if (hideProgress) {
                    composerImpl.startReplaceGroup(1994068523)
                    val pill = ClipModifiers.clip(root, Shapes.roundedPercent(999))
                    val colorsLocal = ThemeLocals.localColors
                    barBackground = LayoutModifiers.padding(
                        GraphicsModifiers.background(
                            pill,
                            ColorUtils.withAlpha((composerImpl.consume(colorsLocal) as AppColors).background, 0.7f),
                            rectangle
                        ),
                        Spacing.current.small
                    )
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(1994392163)
                    composerImpl.end(false)
                    barBackground = root
                }
                val barModifier = barAnchor.then(barBackground)
                val barPolicy = BoxLayout.measurePolicy(topStart, false)
                val barKeyHash = composerImpl.compoundKeyHash.hashCode()
                val barLocals = composerImpl.currentLocalMap()
                val materializedBar = ModifierMaterializer.materialize(composer, barModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.set(composer, barPolicy, setMeasurePolicy)
                ComposeHelpers.set(composer, barLocals, setLocalMap)
                NodeHelpers.setKeyHashIfNeeded(barKeyHash, composer, setKeyHash, composer, keyHashApplier)
                ComposeHelpers.set(composer, materializedBar, setModifier)
                // The track is a 3f-high strip with 1.5f corners in black at 0.3 alpha. The fill
                // Box inside it uses the same height and corners with the theme accent color. The
                // fill differs from the track only by passing progressFraction where the track
                // passes 1.0f.
                val fullWidth = androidx.compose.foundation.layout.b.f(root, 1.0f)
                val cornerRadius = 1.5f
                val clippedTrack = ClipModifiers.clip(fullWidth, Shapes.rounded(cornerRadius))
                val barHeight = 3f
                val sizedTrack = androidx.compose.foundation.layout.b.h(clippedTrack, barHeight)
                val trackModifier = GraphicsModifiers.background(
                    sizedTrack, ColorUtils.withAlpha(ColorUtils.black, 0.3f), rectangle
                )
                val trackPolicy = BoxLayout.measurePolicy(topStart, false)
                val trackKeyHash = composerImpl.compoundKeyHash.hashCode()
                val trackLocals = composerImpl.currentLocalMap()
                val materializedTrack = ModifierMaterializer.materialize(composer, trackModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.set(composer, trackPolicy, setMeasurePolicy)
                ComposeHelpers.set(composer, trackLocals, setLocalMap)
                NodeHelpers.setKeyHashIfNeeded(trackKeyHash, composer, setKeyHash, composer, keyHashApplier)
                ComposeHelpers.set(composer, materializedTrack, setModifier)
                BoxLayout.Box(
                    GraphicsModifiers.background(
                        androidx.compose.foundation.layout.b.h(
                            ClipModifiers.clip(
                                androidx.compose.foundation.layout.b.f(root, progressFraction),
                                Shapes.rounded(cornerRadius)
                            ),
                            barHeight
                        ),
                        (composerImpl.consume(ThemeLocals.localColors) as AppColors).accent, rectangle
                    ),
                    composer, 0
                )
                GroupHelpers.endGroups(composerImpl, true, true, false)
            } else {
                composerImpl.startReplaceGroup(1995303315)
                composerImpl.end(false)
            }
            // Closes the poster box node opened before the image.
            composerImpl.end(true)

            // Footer row below the poster
            if (showBorder) {
                // The footer row exists only with a border. Its height is 46f when subtitleStyle
                // is non-null, else defaultFooterHeight. It is padded with medium, small, medium
                // and zero edges, spaces its children apart and centers them vertically.
                composerImpl.startReplaceGroup(-358778021)
                val subtitleStyle = this.subtitleStyle
                val rowHeight = if (subtitleStyle != null) 46f else ContinueWatchingCards.defaultFooterHeight
                val rowWidth = androidx.compose.foundation.layout.b.f(root, 1.0f)
                val spacing = Spacing.current
                val small = spacing.small
                val medium = spacing.medium
                val rowModifier = androidx.compose.foundation.layout.b.h(
                    LayoutModifiers.paddingEdges(rowWidth, medium, small, medium, 0.0f, 8), rowHeight
                )
                val rowPolicy = RowLayout.measurePolicy(Arrangements.spaceBetween, Alignments.centerVertically, composer, 54)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocals = composerImpl.currentLocalMap()
                val materializedRow = ModifierMaterializer.materialize(composer, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.set(composer, rowPolicy, setMeasurePolicy)
                ComposeHelpers.set(composer, rowLocals, setLocalMap)
                NodeHelpers.setKeyHashIfNeeded(rowKeyHash, composer, setKeyHash, composer, keyHashApplier)
                ComposeHelpers.set(composer, materializedRow, setModifier)
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val weightPolicy = BoxLayout.measurePolicy(topStart, false)
                val weightKeyHash = composerImpl.compoundKeyHash.hashCode()
                val weightLocals = composerImpl.currentLocalMap()
                val materializedWeight = ModifierMaterializer.materialize(composer, weight)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.set(composer, weightPolicy, setMeasurePolicy)
                ComposeHelpers.set(composer, weightLocals, setLocalMap)
                NodeHelpers.setKeyHashIfNeeded(weightKeyHash, composer, setKeyHash, composer, keyHashApplier)
                ComposeHelpers.set(composer, materializedWeight, setModifier)
                // The overline is drawn with titleStyle and textPrimary inside a box carrying a
                // weight of 1.0f; any subtitle follows it in the same row.
                TextComposables.StyledText(
                    overline, null, (composerImpl.consume(ThemeLocals.localColors) as AppColors).textPrimary, 0L,
                    null, null, 0L, null, 0L, 2, false, 2, 0, null, titleStyle, composer, 0, 3120, 55290
                )
                composerImpl.end(true)
                // A null subtitle leaves only the overline. Otherwise the subtitle gets
                // medium-spacing padding and the textSecondary color. Its style is bodySmall when
                // subtitleStyle is non-null and labelSmall when it is null.
                if (subtitle != null) {
                    composerImpl.startReplaceGroup(607081468)
                    val subtitlePadding = LayoutModifiers.paddingEdges(root, spacing.medium, 0.0f, 0.0f, 0.0f, 14)
                    val style: ModifierSet
                    if (subtitleStyle != null) {
                        composerImpl.startReplaceGroup(607275528)
                        style = (composerImpl.consume(TypographyLocals.localTypography) as AppTypography).bodySmall
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(607380649)
                        style = (composerImpl.consume(TypographyLocals.localTypography) as AppTypography).labelSmall
                        composerImpl.end(false)
                    }
                    TextComposables.StyledText(
                        subtitle, subtitlePadding,
                        (composerImpl.consume(ThemeLocals.localSecondaryColors) as SecondaryColors).textSecondary,
                        0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, style, composer, 0, 3072, 57336
                    )
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(607641452)
                    composerImpl.end(false)
                }
                // end(true) closes the row node and end(false) the footer group, the same pairing
                // used for the info column.
                composerImpl.end(true)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-356915603)
                composerImpl.end(false)
            }
            // Closes the outer column node opened at the start of the full-layout path.
            composerImpl.end(true)
        } else {
            // When shouldExecute returns false nothing is emitted; the composer skips to the end
            // of this group and keeps the earlier output.
            composerImpl.skipToGroupEnd()
        }
    }
}
