/*
 * Composes the body of a title's details panel. The panel is a column holding a row of action
 * buttons, then an optional title, ratings row and description, and finally a meta info row. The
 * composer is driven directly: each layout node is started, then created or reused, given its
 * measure policy, locals, key hash and modifier, and closed with endGroup(true). Each optional
 * part sits in its own replace group, and the branch that shows nothing opens an empty group with
 * a different key, so the slot layout stays aligned when a part appears or disappears. Click
 * lambdas built from several inputs are remembered and rebuilt only when an input changes.
 */
package unnamed

import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.WatchProviders

/**
 * Takes every value and callback at construction. invoke reads them on each recomposition without
 * keeping other state.
 */
class MetaDetailsContent(
    val title: String?,
    val ratings: MDBListRatings?,
    val ratingProviders: List<*>,
    val meta: Meta,
    val showProgress: Boolean,
    val isFavorite: Boolean,
    val progress: Float?,
    val watchProviders: WatchProviders?,
    val hasNextToWatch: Boolean,
    val nextToWatch: NextToWatch?,
    val onPlay: () -> Unit,
    val onResume: () -> Unit,
    val focusRequester: FocusRequester,
    val itemCount: Int,
    val onShuffle: () -> Unit,
    val onAddToLibrary: () -> Unit,
    val showMovieAction: Boolean,
    val moviePainter: AsyncImagePainter?,
    val onMovieAction: () -> Unit,
    val onSettings: () -> Unit,
    val showAddAction: Boolean,
    val onAdd: () -> Unit,
    val addActionLoading: Boolean,
    val showShuffle: Boolean,
    val shufflePainter: AsyncImagePainter?,
    val onShuffleAction: () -> Unit,
    val showEpisodeShuffle: Boolean,
    val shuffleSettings: EpisodeShuffleSettings,
    val shuffleEnabled: Boolean,
    val onShuffleSettings: () -> Unit,
    val shuffleFocus: FocusRequester,
    val onOpen: (() -> Unit)?,
    val onDescription: (String) -> Unit,
) : Function3<VisibilityScope, ComposerHandle, Int, Unit> {

    override fun invoke(scope: VisibilityScope, composer: ComposerHandle, changed: Int) {
        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer, 0)
        val composerState = composer as ComposerState
        val keyHash = composerState.compositeKeyHash.hashCode()
        val localMap = composerState.currentLocalMap()
        val modifierRoot = ModifierRoot.instance
        val columnModifier = ModifierMaterializer.materialize(composer, modifierRoot)
        val nodeFactory = UiNodeOps.nodeFactory
        composerState.startReusableNode()
        // On first composition a new node is created from the factory. Later passes reuse the node
        // already in the slot table.
        if (composerState.inserting) {
            composerState.createNode(nodeFactory)
        } else {
            composerState.useNode()
        }
        val setPolicy = UiNodeOps.setMeasurePolicy
        // The node setters run in this order: policy, locals, key hash, the reset action, then the
        // modifier. The row below repeats the same sequence.
        NodeUpdater.set(composer, columnPolicy, setPolicy)
        val setLocals = UiNodeOps.setLocalMap
        NodeUpdater.set(composer, localMap, setLocals)
        val setKeyHash = UiNodeOps.setKeyHash
        NodeUpdater.set(composer, keyHash, setKeyHash)
        val resetAction = UiNodeOps.resetHashAction
        NodeUpdater.applyAction(composer, resetAction)
        val setModifier = UiNodeOps.setModifier
        NodeUpdater.set(composer, columnModifier, setModifier)

        // Row holding the action buttons
        val spacing = SpacingTokens.current
        // Children of the row are vertically centred and separated by the spacing token's item
        // gap.
        val rowPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(spacing.itemGap), Alignments.centerVertically, composer, 48)
        val rowKeyHash = composerState.compositeKeyHash.hashCode()
        val rowLocalMap = composerState.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(composer, modifierRoot)
        composerState.startReusableNode()
        if (composerState.inserting) {
            composerState.createNode(nodeFactory)
        } else {
            composerState.useNode()
        }
        NodeUpdater.set(composer, rowPolicy, setPolicy)
        NodeUpdater.set(composer, rowLocalMap, setLocals)
        ComposeHelpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer, resetAction)
        NodeUpdater.set(composer, rowModifier, setModifier)

        val nextToWatchText: String?
        if (hasNextToWatch) {
            composerState.startReplaceGroup(692151031)
            composerState.endGroup(false)
            nextToWatchText = nextToWatch?.displayText
        } else {
            nextToWatchText = ComposeHelpers.groupString(composerState, -1640239955, 2131822884, composer, false)
        }
        val shuffleChanged = composerState.changed(onShuffle)
        // Uses `or` rather than `||` so both changed checks always run and the composer's change
        // tracking stays in step.
        val actionsChanged = shuffleChanged or composerState.changed(onAddToLibrary)
        var combinedAction = composerState.rememberedValue()
        val emptyMarker = ComposerMarkers.empty
        // The combined lambda is rebuilt only when either callback changed or nothing has been
        // remembered yet.
        if (actionsChanged || combinedAction === emptyMarker) {
            combinedAction = CombinedAction(onShuffle, onAddToLibrary, 2)
            composerState.updateRememberedValue(combinedAction)
        }
        MetaDetailsParts.primaryActionButton(
            nextToWatchText, hasNextToWatch, onPlay, null, onResume, focusRequester, itemCount,
            combinedAction as Function0<*>, composer, 0, 8
        )

        // When showMovieAction is set, the button gets the in-library icon and no painter.
        // Otherwise it gets moviePainter and no icon. The label resource and its group key switch
        // together.
        val movieIcon = if (showMovieAction) LibraryIcons.inLibraryIcon() else null
        val painter = if (!showMovieAction) moviePainter else null
        val movieGroupKey: Int
        val movieLabelRes: Int
        if (showMovieAction) {
            movieGroupKey = -1640208943
            movieLabelRes = 2131822172
        } else {
            movieGroupKey = -1640207188
            movieLabelRes = 2131822163
        }
        MetaDetailsParts.actionButton(
            movieIcon, painter, ComposeHelpers.groupString(composerState, movieGroupKey, movieLabelRes, composer, false),
            onMovieAction, onSettings, false, false, false, 0L, 0L, onShuffle, null, composer, 64, 3040
        )

        // The add button appears only when the API type is exactly "movie".
        if (meta.apiType == "movie") {
            composerState.startReplaceGroup(693518596)
            val addIcon = if (showAddAction) DetailIcons.filledIcon() else OutlinedIcons.outlinedIcon()
            val addGroupKey: Int
            val addLabelRes: Int
            if (showAddAction) {
                addGroupKey = 693867470
                addLabelRes = 2131822166
            } else {
                addGroupKey = 693988432
                addLabelRes = 2131822167
            }
            val addLabel = ComposeHelpers.groupString(composerState, addGroupKey, addLabelRes, composer, false)
            // The add button is disabled while its action is loading, and drawn as selected when
            // showAddAction is set.
            val addEnabled = !addActionLoading
            val selectedTint = Palette.selectedTint
            val iconFill = Palette.iconFill
            MetaDetailsParts.actionButton(
                addIcon, null, addLabel, onAdd, null, addEnabled, showAddAction, true, selectedTint, iconFill,
                onShuffle, null, composer, 918552576, 2066
            )
            composerState.endGroup(false)
        } else {
            composerState.startReplaceGroup(694592994)
            composerState.endGroup(false)
        }

        if (showShuffle) {
            composerState.startReplaceGroup(694652607)
            val shuffleLabel = StringResources.get(2131822170, composer)
            MetaDetailsParts.painterActionButton(shufflePainter, shuffleLabel, onShuffleAction, onShuffle, false, composer, 8)
            composerState.endGroup(false)
        } else {
            composerState.startReplaceGroup(695024514)
            composerState.endGroup(false)
        }

        if (showEpisodeShuffle) {
            composerState.startReplaceGroup(695128209)
            val settings = shuffleSettings
            var shuffleIcon: VectorIcon?
            if (settings.enabled) {
                shuffleIcon = DetailIcons.stopIcon
                if (shuffleIcon == null) {
                    // Built once, then cached
                    val builder = VectorBuilder("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultPath = PathDefaults.emptyPath
                    val fill = SolidFill(Palette.iconFill)
                    val nodes = ArrayList<Any>(32)
                    // The path moves to (6,6), goes 12 right and 12 down, returns to x=6 and
                    // closes. This makes a filled 12 by 12 square inside the 24 by 24 viewport.
                    nodes.add(PathMoveTo(6.0f, 6.0f))
                    nodes.add(PathRelativeHorizontal(12.0f))
                    nodes.add(PathRelativeVertical(12.0f))
                    nodes.add(PathHorizontalTo(6.0f))
                    nodes.add(PathClose.instance)
                    VectorBuilder.addPath(builder, nodes, 0, fill)
                    shuffleIcon = builder.build()
                    DetailIcons.stopIcon = shuffleIcon
                }
            } else {
                shuffleIcon = ShuffleIcons.shuffleIcon()
            }
            val shuffleLabel = StringResources.get(if (settings.enabled) 2131823401 else 2131823163, composer)
            val enabledFlag = shuffleEnabled
            val flagChanged = composerState.changedFlag(enabledFlag)
            val settingsAction = onShuffleSettings
            val toggleChanged = flagChanged or composerState.changed(settingsAction)
            var toggleAction = composerState.rememberedValue()
            // The toggle lambda is rebuilt when the enabled flag or the settings callback changes,
            // or when nothing is remembered yet.
            if (toggleChanged || toggleAction === emptyMarker) {
                toggleAction = BooleanAction(enabledFlag, settingsAction, 8)
                composerState.updateRememberedValue(toggleAction)
            }
            MetaDetailsParts.actionButton(
                shuffleIcon, null, shuffleLabel, toggleAction as Function0<*>, null, false, false, false, 0L, 0L,
                onShuffle, shuffleFocus, composer, 0, 1010
            )
            composerState.endGroup(false)
        } else {
            composerState.startReplaceGroup(695754626)
            composerState.endGroup(false)
        }
        // Closes the row node, and the content below it is added to the column.
        composerState.endGroup(true)
        Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(modifierRoot, spacing.sectionGap))

        val titleText = title
        // A null or blank title emits only an empty group.
        if (titleText != null && !titleText.isBlank()) {
            composerState.startReplaceGroup(-177861153)
            // Copies the body style and changes only the text direction, which is chosen from the
            // title's own characters.
            val titleStyle = TextStyling.copyStyle(
                (composerState.consume(TypographyLocal.local) as TypeScale).bodyStyle, 0L, 0L, null, null, 0L, 0L,
                null, 0, TextDirections.directionFor(titleText), 0L, null, null, 16711679
            )
            val textColor = (composerState.consume(ThemeLocals.colors) as ThemeColors).textColor
            TextComponents.text(
                titleText, androidx.compose.foundation.layout.b.f(modifierRoot, 0.6f), textColor, 0L, null, null, 0L,
                null, 0L, 2, false, 1, 0, null, titleStyle, composer, 48, 3120, 55288
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(modifierRoot, spacing.itemGap))
            composerState.endGroup(false)
        } else {
            composerState.startReplaceGroup(-177239386)
            composerState.endGroup(false)
        }

        val ratingsValue = ratings
        // The ratings row is shown only for non-null, non-empty ratings, followed by a spacer
        // built with the value 14.
        if (ratingsValue != null && !ratingsValue.isEmpty()) {
            composerState.startReplaceGroup(-177172147)
            RatingsRow.ratingsRow(ratingsValue, null, 0, ratingProviders, 0.0f, composer, 0, 22)
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(modifierRoot, 14f))
            composerState.endGroup(false)
        } else {
            composerState.startReplaceGroup(-176994362)
            composerState.endGroup(false)
        }

        val description = meta.description
        // The null case still opens a group, with a key one apart from the other branch.
        if (description == null) {
            composerState.startReplaceGroup(-176935432)
            composerState.endGroup(false)
        } else {
            composerState.startReplaceGroup(-176935431)
            val descriptionModifier = Paddings.padding(
                androidx.compose.foundation.layout.b.f(modifierRoot, 0.6f), 0.0f, 0.0f, 0.0f, spacing.itemGap, 7
            )
            DetailIcons.descriptionText(
                description, onOpen, descriptionModifier, 0, null, focusRequester, null, onShuffle, onDescription,
                composer, 0, 88
            )
            composerState.endGroup(false)
        }
        // The meta info row is always emitted, whichever optional parts were shown.
        MetaDetailsParts.metaInfoRow(meta, showProgress, isFavorite, progress, watchProviders, composer, 0)
        // Closes the outer column node.
        composerState.endGroup(true)
    }
}
