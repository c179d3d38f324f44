/*
 * Builds the update dialog body: an outer column holding a lazy row of releaseNotes, then a middle
 * row with a title, a leading button, a progress track with its percentage text and a trailing
 * button, then a bottom row with retry and select buttons. Each layout node is emitted by hand:
 * startReusableNode, then Updater calls for policy, locals, key hash, init and modifier, then a
 * matching end(true). Actions, semantics lambdas and list content are remembered values, rebuilt
 * only on the first pass or when a key they depend on changes. The IntState onAction drives the
 * track fill and the percentage, and the leading, trailing and select actions capture it.
 */
package unnamed

import androidx.compose.foundation.layout.b
import androidx.compose.foundation.lazy.LazyListState

/**
 * The card calls this with its scope, the composer and a changed bitmask. Every input is a private
 * constructor value, so new inputs need a new instance.
 */
class UpdateDialogContent(
    private val dialogState: LazyListState,
    private val releaseNotes: List<String>,
    private val sectionIndex: Int,
    private val textStyle: FocusRequester,
    private val progressState: MutableState<Float?>,
    private val onAction: IntState,
    private val downloadUrl: String,
    private val installUrl: String,
    private val onRetry: Function0<Unit>,
    private val onSelectOption: Function1<String, Unit>
) : Function3<CardScope, Composer, Int, Unit> {

    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        // This is false only when bit 4 is set and bit 0 is clear. For example, 16 & 0x11 = 16
        // gives false, while 17 & 0x11 = 17 and 0 & 0x11 = 0 both give true.
        val parametersChanged = (changed and 0x11) != 16
        val forceFlag = changed and 1
        val composerImpl = composer as ComposerImpl
        val applier = composerImpl.applier
        // shouldExecute gets the force bit and the parametersChanged flag. When it returns true
        // the whole dialog is emitted below; when it returns false the else branch skips the group
        // instead.
        if (composerImpl.shouldExecute(forceFlag, parametersChanged)) {
            val modifier = ModifierCompanion.INSTANCE
            val columnModifier = b.i(b.f(modifier, 1.0f), 0.0f, 360.0f, 1)
            val columnPolicy = ColumnMeasurePolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composerImpl.compositeKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = Composables.materializeModifier(composer, columnModifier)
            val nodeFactory = NodeUpdaters.nodeFactory
            // This opens the outer column node. The last end(true) in this block closes it, and
            // each of the three nodes opened inside needs its own end(true) before that.
            composerImpl.startReusableNode()
            // On the first composition (inserting) a fresh node comes from nodeFactory; on later
            // passes the existing node at this position is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            // The measure policy, composition locals and key hash are set first, then the init
            // callback runs, and the modifier is applied last. The row and box nodes below repeat
            // this sequence through LayoutHelpers.setKeyHashAndInit.
            val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
            Updater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = NodeUpdaters.setCompositionLocals
            Updater.set(composer, localMap, setLocals)
            val setKeyHash = NodeUpdaters.setCompositeKeyHash
            Updater.set(composer, keyHash, setKeyHash)
            val initNode = NodeUpdaters.initNode
            Updater.init(composer, initNode)
            val setModifier = NodeUpdaters.setModifier
            Updater.set(composer, materialized, setModifier)
            // Each rememberedValue call reads the next slot in order, so the sequence of remember
            // reads here must not change between passes. This requester has no key: it is created
            // when the slot still holds the empty sentinel and is read back as is afterwards.
            val remembered = composerImpl.rememberedValue()
            val empty = ComposerCompanion.empty
            val listFocusRequester =
                (if (remembered === empty) ComposeHelpers.createFocusRequester(composerImpl) else remembered) as FocusRequester
            // Shared spacing tokens. itemGap spaces the list items, sectionGap goes to both
            // spacers, borderWidth goes into every button stroke, and medium feeds the list
            // padding, the spacing of both rows and the track modifiers.
            val spacing = SpacingDefaults.values
            val itemGap = spacing.itemGap
            val sectionGap = spacing.sectionGap
            val borderWidth = spacing.borderWidth
            val medium = spacing.medium
            val itemArrangement = Arrangement.spacedBy(itemGap)
            val listPadding = Paddings.paddingValues(medium, 0.0f, 2)
            // The same listFocusRequester is attached to the list modifier here and is also passed
            // into UpdateListContent, so both use one requester.
            val listModifier = FocusModifiers.focusRequester(b.f(modifier, 1.0f), listFocusRequester)
            val notes = releaseNotes
            val notesChanged = composerImpl.changed(notes)
            val index = sectionIndex
            // The infix or does not short-circuit, so changedInt(index) runs on every pass even
            // when notes already changed. Each changed call checks its own slot, and skipping one
            // would shift every slot read after it.
            val listChanged = notesChanged or composerImpl.changedInt(index)
            var listContent = composerImpl.rememberedValue()
            val state = progressState
            val action = onAction
            // The list content is rebuilt on the first pass or when the notes list or section
            // index differs from the last pass. Otherwise the cached UpdateListContent instance is
            // passed to the lazy row again.
            if (listChanged || listContent === empty) {
                val initialFocus = textStyle
                listContent = UpdateListContent(notes, index, initialFocus, listFocusRequester, state, action)
                composerImpl.updateRememberedValue(listContent)
            }
            val content = listContent as Function1<*, *>
            // dialogState is the caller's LazyListState, so the scroll position is held outside
            // this class and is kept when the content lambda is rebuilt.
            LazyLists.lazyRow(listModifier, dialogState, listPadding, itemArrangement, null, null, false, null, content, composer, 0, 488)
            Spacers.spacer(composer, b.h(modifier, sectionGap))

            // Title, progress track and percentage, framed by two buttons
            val centerVertically = Alignment.CenterVertically
            val rowArrangement = Arrangement.spacedBy(medium)
            val rowModifier = b.f(modifier, 1.0f)
            val rowPolicy = RowMeasurePolicies.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
            val rowKeyHash = composerImpl.compositeKeyHash.hashCode()
            val rowLocalMap = composerImpl.currentCompositionLocalMap()
            val rowMaterialized = Composables.materializeModifier(composer, rowModifier)
            // This opens the middle row node, which is closed by the end(true) after the trailing
            // button.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, rowPolicy, setMeasurePolicy)
            Updater.set(composer, rowLocalMap, setLocals)
            LayoutHelpers.setKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, initNode)
            Updater.set(composer, rowMaterialized, setModifier)
            // The title text comes from a string resource id and is styled with the body style of
            // the Typography read from the typography composition local.
            val title = StringResources.stringResource(2131823565, composer)
            val typographyLocal = TypographyLocals.localTypography
            val titleStyle = (composerImpl.consume(typographyLocal) as Typography).body
            val titleColor = AppTheme.colors(composer).textSecondary
            Texts.text(
                title, b.q(modifier, 70.0f), titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 48, 0, 65528
            )
            val downloadKey = downloadUrl
            val downloadChanged = composerImpl.changed(downloadKey)
            var downloadSemantics = composerImpl.rememberedValue()
            // The semantics lambda for the leading button is keyed on downloadUrl. A new
            // StringModifierLambda is built only on the first pass or when the URL changes.
            if (downloadChanged || downloadSemantics === empty) {
                downloadSemantics = StringModifierLambda(downloadKey, 8)
                composerImpl.updateRememberedValue(downloadSemantics)
            }
            val leadingModifier = SemanticsModifiers.semantics(modifier, downloadSemantics as Function1<*, *>)
            val defaultShape = ButtonStyles.defaultShape
            // All four buttons build colours, stroke, border and shape from the same theme calls:
            // surface and focusedSurface colours, a stroke of borderWidth, and rounded corners of
            // the medium shape size.
            val leadingColors = ButtonStyles.colors(AppTheme.colors(composer).surface, AppTheme.colors(composer).focusedSurface, composer, 0, 58)
            val noBorder = Border.none
            val leadingStroke = AppTheme.borders(composer).stroke(borderWidth, 1.0f)
            val shapeValues = ShapeDefaults.values
            val smallCorner = shapeValues.small
            val mediumCorner = shapeValues.medium
            val leadingCorner = RoundedCornerShapes.roundedCorner(mediumCorner)
            val leadingBorder = ButtonStyles.border(null, Border(leadingStroke, leadingCorner, 2), composer, 5)
            val leadingShape = ButtonStyles.shape(RoundedCornerShapes.roundedCorner(mediumCorner), 6)
            var leadingAction = composerImpl.rememberedValue()
            // The leading click action is built only once, on the first pass, around the IntState.
            // Later passes reuse it without any key check.
            if (leadingAction === empty) {
                leadingAction = IntStateAction(5, action)
                composerImpl.updateRememberedValue(leadingAction)
            }
            Composables.button(
                leadingAction as Function0<*>, leadingModifier, null, leadingShape, leadingColors, null, leadingBorder,
                null, null, UpdateDialogLambdas.leadingButtonContent, composer, 805306374, 420
            )
            val rowScope = RowScopeImpl.INSTANCE
            // The track is the only child of this row with a weight, so weight 1 with fill gives
            // it all the width left after the title, both buttons and the percentage text.
            val trackModifier = ClipModifiers.clip(
                b.h(rowScope.weight(modifier, 1.0f, true), medium),
                RoundedCornerShapes.roundedCorner(smallCorner)
            )
            val trackColor = AppTheme.colors(composer).surface
            val rectangle = Backgrounds.rectangle
            // The unfilled track gets the surface colour, drawn after clipping to small rounded
            // corners. The fill drawn below uses focusedSurface over it.
            val trackBackground = Backgrounds.background(trackModifier, trackColor, rectangle)
            val boxPolicy = BoxLayout.boxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composerImpl.compositeKeyHash.hashCode()
            val boxLocalMap = composerImpl.currentCompositionLocalMap()
            val boxMaterialized = Composables.materializeModifier(composer, trackBackground)
            // This opens the track box node; the end(true) right after the fill box closes it.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, boxPolicy, setMeasurePolicy)
            Updater.set(composer, boxLocalMap, setLocals)
            LayoutHelpers.setKeyHashAndInit(boxKeyHash, composer, setKeyHash, composer, initNode)
            Updater.set(composer, boxMaterialized, setModifier)
            // Filled part of the track, sized by the current percentage
            BoxLayout.box(
                Backgrounds.background(
                    ClipModifiers.clip(
                        b.h(b.f(modifier, action.currentValue() / 100.0f), medium),
                        RoundedCornerShapes.roundedCorner(smallCorner)
                    ),
                    AppTheme.colors(composer).focusedSurface, rectangle
                ),
                composer, 0
            )
            // Closing the track box here puts the percentage text and the trailing button back in
            // the middle row instead of inside the track.
            composerImpl.end(true)
            // The fill above and this text both read action.currentValue(). A value of 42 gives a
            // fill fraction of 42 / 100f = 0.42 and the text 42 with %. The fraction is not
            // clamped here, so the value needs to stay between 0 and 100 for the fill to stay
            // within 0 to 1.
            val percentText = ComposeHelpers.concat(action.currentValue(), "%")
            val percentStyle = (composerImpl.consume(typographyLocal) as Typography).body
            Texts.text(
                percentText, null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, percentStyle, composer, 0, 0, 65530
            )
            val installKey = installUrl
            val installChanged = composerImpl.changed(installKey)
            var installSemantics = composerImpl.rememberedValue()
            // This uses the same keyed pattern as the leading button, but keyed on installUrl. The
            // semantics lambda is rebuilt only when that URL changes or on the first pass.
            if (installChanged || installSemantics === empty) {
                installSemantics = StringModifierLambda(installKey, 9)
                composerImpl.updateRememberedValue(installSemantics)
            }
            val trailingModifier = SemanticsModifiers.semantics(modifier, installSemantics as Function1<*, *>)
            val trailingColors = ButtonStyles.colors(AppTheme.colors(composer).surface, AppTheme.colors(composer).focusedSurface, composer, 0, 58)
            val trailingStroke = AppTheme.borders(composer).stroke(borderWidth, 1.0f)
            val trailingCorner = RoundedCornerShapes.roundedCorner(mediumCorner)
            val trailingBorder = ButtonStyles.border(null, Border(trailingStroke, trailingCorner, 2), composer, 5)
            val trailingShape = ButtonStyles.shape(RoundedCornerShapes.roundedCorner(mediumCorner), 6)
            var trailingAction = composerImpl.rememberedValue()
            // The trailing click action is also built once around the IntState and then reused on
            // every later pass.
            if (trailingAction === empty) {
                trailingAction = IntStateAction(6, action)
                composerImpl.updateRememberedValue(trailingAction)
            }
            Composables.button(
                trailingAction as Function0<*>, trailingModifier, null, trailingShape, trailingColors, null, trailingBorder,
                null, null, UpdateDialogLambdas.trailingButtonContent, composer, 805306374, 420
            )
            // This closes the middle row. The spacer that follows is emitted into the outer
            // column.
            composerImpl.end(true)
            Spacers.spacer(composer, b.h(modifier, sectionGap))

            // Bottom row with the retry and select buttons
            val bottomArrangement = Arrangement.spacedBy(medium)
            val bottomModifier = b.f(modifier, 1.0f)
            // The bottom row aligns its children to the top and, like the middle row, spaces them
            // by medium.
            val bottomPolicy = RowMeasurePolicies.rowMeasurePolicy(bottomArrangement, Alignment.Top, composer, 0)
            val bottomKeyHash = composerImpl.compositeKeyHash.hashCode()
            val bottomLocalMap = composerImpl.currentCompositionLocalMap()
            val bottomMaterialized = Composables.materializeModifier(composer, bottomModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, bottomPolicy, setMeasurePolicy)
            Updater.set(composer, bottomLocalMap, setLocals)
            LayoutHelpers.setKeyHashAndInit(bottomKeyHash, composer, setKeyHash, composer, initNode)
            Updater.set(composer, bottomMaterialized, setModifier)
            val retryColors = ButtonStyles.colors(AppTheme.colors(composer).surface, AppTheme.colors(composer).focusedSurface, composer, 0, 58)
            val retryStroke = AppTheme.borders(composer).stroke(borderWidth, 1.0f)
            val retryCorner = RoundedCornerShapes.roundedCorner(mediumCorner)
            val retryBorder = ButtonStyles.border(null, Border(retryStroke, retryCorner, 2), composer, 5)
            val retryShape = ButtonStyles.shape(RoundedCornerShapes.roundedCorner(mediumCorner), 6)
            // Retry and select both take weight 1 with fill, so together they split the bottom
            // row's width equally.
            val retryModifier = rowScope.weight(modifier, 1.0f, true)
            val retryContent = UpdateDialogLambdas.retryButtonContent
            // onRetry is handed to the button unchanged; no remembered wrapper is built for it.
            Composables.button(
                onRetry, retryModifier, null, retryShape, retryColors, null, retryBorder,
                null, null, retryContent, composer, 805306368, 420
            )
            val selectColors = ButtonStyles.colors(AppTheme.colors(composer).surface, AppTheme.colors(composer).focusedSurface, composer, 0, 58)
            val selectStroke = AppTheme.borders(composer).stroke(borderWidth, 1.0f)
            val selectCorner = RoundedCornerShapes.roundedCorner(mediumCorner)
            val selectBorder = ButtonStyles.border(null, Border(selectStroke, selectCorner, 2), composer, 5)
            val selectShape = ButtonStyles.shape(RoundedCornerShapes.roundedCorner(mediumCorner), 6)
            val selectModifier = rowScope.weight(modifier, 1.0f, true)
            val select = onSelectOption
            val selectChanged = composerImpl.changed(select)
            var selectAction = composerImpl.rememberedValue()
            // The select action is rebuilt on the first pass or when onSelectOption changes. It
            // also captures progressState and the IntState, and neither of them is a key.
            if (selectChanged || selectAction === empty) {
                selectAction = ApplySelectionLambda(12, state, select, action)
                composerImpl.updateRememberedValue(selectAction)
            }
            Composables.button(
                selectAction as Function0<*>, selectModifier, null, selectShape, selectColors, null, selectBorder,
                null, null, UpdateDialogLambdas.selectButtonContent, composer, 805306368, 420
            )
            // The first end(true) closes the bottom row and the second closes the outer column,
            // which balances the four nodes opened in this pass.
            composerImpl.end(true)
            composerImpl.end(true)
        } else {
            // When the body is skipped, the composer moves past this group and the nodes composed
            // on an earlier pass stay as they were.
            composerImpl.skipToGroupEnd()
        }
    }
}
