/*
 * Builds several settings and party screens as one three-argument function object, whose kind
 * field picks which of six render routines invoke runs. Each constructor stores its arguments into
 * the same nine untyped fields and either fixes the kind or takes it from the caller. The chosen
 * routine casts those fields back to the types that constructor received, so what a field holds
 * depends on the kind, not on its name. Each routine first asks the composer whether to run, then
 * emits its content, reuses or rebuilds cached callbacks and content objects through
 * rememberedValue and updateRememberedValue, and closes every group and node it opened.
 */
package unnamed

import android.content.Context
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class SettingsContentLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects the routine in invoke: 0 renderConfirmDialog, 1 renderEditorDialog, 2
     * renderGroupCard, 3 renderStandaloneScaffold, 4 renderDialogContent, and 5 or any other value
     * renderGroupCardWithSwitches. The fixed-kind constructors set 3, 2, 5 or 4. Kinds 0 and 1 can
     * only come from the constructor that takes kind as a parameter.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a FocusTarget for every kind except 3, where it holds a nullable PartySession. Each
     * routine casts it back to one of those types, so a value of another type fails with
     * ClassCastException when invoke runs.
     */
    @JvmField
    val composition: Any?

    @JvmField
    val branch: Any?

    @JvmField
    val screenData: Any?

    @JvmField
    val onClick: Any?

    @JvmField
    val onDismiss: StateHolder<Any?>

    /**
     * Typed as StateHolder in every constructor. Kind 4 reads its value as an optional error
     * message. Kinds 0 and 1 pass it to the field content and the submit action, and kinds 2, 3
     * and 5 pass it into their list or mode content.
     */
    @JvmField
    val onConfirm: StateHolder<Any?>

    /**
     * Holds the onDone Function0 for kinds 0 and 1, a nullable String label for kind 2, a
     * StateHolder for kinds 3 and 4, and a FocusTarget for kind 5.
     */
    @JvmField
    val visibilityState: Any?

    @JvmField
    val selectionState: Any?

    @JvmField
    val contentState: Any?

    constructor(
        composition: PartySession?,
        branch: PartyScreenMode,
        screenData: PartyScreenModel,
        onClick: PartySession?,
        onDismiss: StateHolder<Any?>,
        onConfirm: StateHolder<Any?>,
        visibilityState: StateHolder<Any?>,
        selectionState: StateHolder<Any?>,
        contentState: Function1<*, *>,
    ) {
        // Kind 3 runs renderStandaloneScaffold, which casts composition, branch, screenData and
        // onClick back as nullable types, so nulls stored here are accepted.
        kind = 3
        this.composition = composition
        this.branch = branch
        this.screenData = screenData
        this.onClick = onClick
        this.onDismiss = onDismiss
        this.onConfirm = onConfirm
        this.visibilityState = visibilityState
        this.selectionState = selectionState
        this.contentState = contentState
    }

    /**
     * The argument layout matches what renderConfirmDialog (kind 0) and renderEditorDialog (kind
     * 1) read. contentState must also be a DialogViewModel for kind 0, or an EditorViewModel for
     * kind 1, because those routines cast it to that type.
     */
    constructor(
        onDismiss: StateHolder<Any?>,
        composition: FocusTarget,
        branch: InputSession,
        onConfirm: StateHolder<Any?>,
        screenData: Function0<*>,
        onClick: Function0<*>,
        selectionState: StateHolder<Any?>,
        contentState: ScreenViewModel,
        visibilityState: Function0<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.onDismiss = onDismiss
        this.composition = composition
        this.branch = branch
        this.onConfirm = onConfirm
        this.screenData = screenData
        this.onClick = onClick
        this.selectionState = selectionState
        this.contentState = contentState
        this.visibilityState = visibilityState
    }

    /**
     * Kind 2 feeds renderGroupCard. visibilityState carries the optional label and contentState
     * carries the Android Context, and both are handed on to the list content.
     */
    constructor(
        branch: SettingsSnapshot,
        screenData: SettingsController,
        composition: FocusTarget,
        onClick: SettingsActions,
        visibilityState: String?,
        selectionState: StateHolder<Any?>,
        contentState: Context,
        onDismiss: StateHolder<Any?>,
        onConfirm: StateHolder<Any?>,
    ) {
        kind = 2
        this.branch = branch
        this.screenData = screenData
        this.composition = composition
        this.onClick = onClick
        this.visibilityState = visibilityState
        this.selectionState = selectionState
        this.contentState = contentState
        this.onDismiss = onDismiss
        this.onConfirm = onConfirm
    }

    /**
     * Kind 5 feeds renderGroupCardWithSwitches. Three FocusTargets go into composition, onClick
     * and visibilityState. onDismiss must hold a ToggleSettingsState value, because that routine
     * reads its value as one.
     */
    constructor(
        branch: ToggleSettingsModel,
        onDismiss: StateHolder<Any?>,
        composition: FocusTarget,
        screenData: ListScrollState,
        onConfirm: StateHolder<Any?>,
        onClick: FocusTarget,
        visibilityState: FocusTarget,
        selectionState: StateHolder<Any?>,
        contentState: StateHolder<Any?>,
    ) {
        kind = 5
        this.branch = branch
        this.onDismiss = onDismiss
        this.composition = composition
        this.screenData = screenData
        this.onConfirm = onConfirm
        this.onClick = onClick
        this.visibilityState = visibilityState
        this.selectionState = selectionState
        this.contentState = contentState
    }

    /**
     * Kind 4 feeds renderDialogContent. onClick carries the item list, selectionState the current
     * String value, and contentState the selection callback that the confirm action receives.
     */
    constructor(
        onClick: List<*>,
        onDismiss: StateHolder<Any?>,
        onConfirm: StateHolder<Any?>,
        visibilityState: StateHolder<Any?>,
        composition: FocusTarget,
        branch: InputSession,
        screenData: Function0<*>,
        selectionState: String?,
        contentState: Function1<*, *>,
    ) {
        kind = 4
        this.onClick = onClick
        this.onDismiss = onDismiss
        this.onConfirm = onConfirm
        this.visibilityState = visibilityState
        this.composition = composition
        this.branch = branch
        this.screenData = screenData
        this.selectionState = selectionState
        this.contentState = contentState
    }

    /**
     * Arguments arrive as scope, composer and changed flags, and only kind 3 uses the first one.
     * Every kind returns Unit, so a caller gets nothing back besides the emitted UI.
     */
    override fun invoke(value: Any?, value2: Any?, value3: Any?): Any? {
        when (kind) {
            0 -> {
                renderConfirmDialog(value2, value3)
            }
            1 -> {
                renderEditorDialog(value2, value3)
            }
            2 -> {
                renderGroupCard(value2, value3)
            }
            3 -> {
                renderStandaloneScaffold(value, value2, value3)
            }
            4 -> {
                renderDialogContent(value2, value3)
            }
            else -> {
                renderGroupCardWithSwitches(value2, value3)
            }
        }
        return Unit
    }

    /**
     * Draws a focusable input card, then a row of three buttons. The first two call the stored
     * Function0 values directly, and the third submits through an action built from the view
     * model, onDone, the field state and the input state.
     */
    private fun renderConfirmDialog(composerValue: Any?, changedValue: Any?) {
        val base = EmptyUiModifier.INSTANCE
        val empty = ComposerSlots.EMPTY
        val focusTarget = composition as FocusTarget
        val inputSession = branch as InputSession
        val onFirstClick = screenData as Function0<*>
        val onSecondClick = onClick as Function0<*>
        val fieldState = selectionState as ReadableState<Any?>
        val viewModel = contentState as DialogViewModel
        val onDone = visibilityState as Function0<*>
        val composer = composerValue as UiComposer
        val changed = changedValue as Int
        val composerImpl = composer as UiComposerImpl
        // Bit 0 of changed is passed through as is. The second argument is false only when the
        // bits under 0x11 equal exactly 16: changed = 16 gives false, while 0 or 17 gives true.
        // When shouldExecute returns false, the else branch skips the whole group and nothing is
        // re-emitted.
        if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val fullWidth = androidx.compose.foundation.layout.b.f(base, 1.0f)
            // Created only while the slot still holds the EMPTY marker, then reused on later
            // passes. It keeps the onDismiss holder it captured on the first composition.
            var focusCallback = composerImpl.rememberedValue()
            val focusedState = onDismiss
            if (focusCallback === empty) {
                focusCallback = FocusStateUpdater(7, focusedState)
                composerImpl.updateRememberedValue(focusCallback)
            }
            // Focus changes on the full-width card are handed to the remembered FocusStateUpdater,
            // which was built with the onDismiss holder.
            val fieldModifier = ModifierKit.onFocusChanged(fullWidth, focusCallback as Function1<*, *>)
            val cardColors = CardStyles.colors(
                ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).surface, composer, 0, 58
            )
            val spacing = AppSpacing.DEFAULT
            val borderWidth = spacing.borderWidth
            val itemGap = spacing.itemGap
            val stroke = ButtonsAndBorders.borderStroke(ThemeAccess.colors(composer).border, borderWidth)
            val cornerRadius = 10f
            val shape = RoundedShapeFactory.create(cornerRadius)
            val cardBorder = CardBorderStyle(stroke, shape, 2)
            val focusedStroke = ThemeAccess.outlines(composer).stroke(spacing.focusedBorderWidth, 1.0f)
            val focusedShape = RoundedShapeFactory.create(cornerRadius)
            // Combines the resting border with the focused border into one card border. The
            // resting border uses the theme border color at spacing.borderWidth; the focused
            // border uses the outline stroke at focusedBorderWidth. Both use a rounded shape of
            // radius 10.
            val border = CardStyles.border(cardBorder, CardBorderStyle(focusedStroke, focusedShape, 2), composer, 4)
            val cardShape = CardStyles.shape(RoundedShapeFactory.create(cornerRadius), 6)
            val cardScale = CardStyles.scale(1.0f, 5)
            // A second slot remembered only once. FocusTargetAction wraps focusTarget with the
            // argument 0 and becomes the card's click handler, so clicking the card goes through
            // that focus target.
            var requestFocus = composerImpl.rememberedValue()
            if (requestFocus === empty) {
                requestFocus = FocusTargetAction(focusTarget, 0)
                composerImpl.updateRememberedValue(requestFocus)
            }
            val onCardClick = requestFocus as Function0<*>
            val inputState = onConfirm
            // The card body is a composable lambda remembered under a fixed integer key.
            // DialogFieldContent receives the focus target, the input session, the onConfirm
            // holder and the onDismiss holder, with 0 here and 1 in the editor variant.
            CardKit.card(
                onCardClick, fieldModifier, null, cardShape, cardColors, cardScale, border, null, null,
                ComposableLambdas.rememberComposableLambda(
                    -118353395, DialogFieldContent(focusTarget, inputSession, inputState, focusedState, 0), composer
                ),
                composer, 805306374, 388
            )
            val rowModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, Alignments.TOP, composer, 6)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val locals = composerImpl.currentCompositionLocalMap()
            val rowContent = CardKit.materializeModifier(composer, rowModifier)
            val factory = UiNodeOps.CONSTRUCTOR
            // Opens the row node that holds the three buttons. It stays open until end(true) at
            // the close of this branch; the card above was emitted before it, outside the row.
            composerImpl.startReusableNode()
            // Creates the row node while inserting, otherwise reuses the existing one
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            // Each node setup in this class applies the measure policy, then composition locals,
            // then the key hash, then the deferred reconcile step, and finally the modifier, in
            // this order.
            NodeUpdater.set(composer, rowPolicy, UiNodeOps.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeOps.SET_LOCALS)
            NodeUpdater.set(composer, keyHash, UiNodeOps.SET_KEY_HASH)
            NodeUpdater.reconcile(composer, UiNodeOps.SET_DEFERRED)
            NodeUpdater.set(composer, rowContent, UiNodeOps.SET_MODIFIER)
            // Runs the screenData callback as passed, with no remembering. The second button does
            // the same with onClick. Both use surface colors, and only their labels differ.
            ButtonsAndBorders.button(
                onFirstClick, null, false, null, null,
                ButtonStyles.colors(
                    ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).onSurface,
                    0L, 0L, 0L, 0L, composer, 252
                ),
                null, null, DialogButtonLabels.PRIMARY_LABEL, composer, 0, 384, 3966
            )
            // A spacer sized from itemGap separates each pair of buttons in the row.
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, itemGap))
            ButtonsAndBorders.button(
                onSecondClick, null, false, null, null,
                ButtonStyles.colors(
                    ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).onSurface,
                    0L, 0L, 0L, 0L, composer, 252
                ),
                null, null, DialogButtonLabels.SECONDARY_LABEL, composer, 0, 384, 3966
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, itemGap))
            // The non-short-circuit or makes all four changed and changedInstance checks run on
            // every pass. With ||, a true early check would stop the later ones from being made in
            // that pass.
            val needsAction = composerImpl.changed(fieldState) or composerImpl.changedInstance(viewModel) or
                composerImpl.changed(inputState) or composerImpl.changed(onDone)
            var submit = composerImpl.rememberedValue()
            // Rebuilt on first composition or when any of the four inputs changed.
            // DialogActionLambda gets 1 here and 8 in the editor variant, along with the view
            // model, onDone, fieldState and the input holder.
            if (needsAction || submit === empty) {
                submit = DialogActionLambda(1, viewModel, onDone, fieldState, inputState)
                composerImpl.updateRememberedValue(submit)
            }
            // The submit button uses the theme accent color instead of surface. Its label is a
            // remembered lambda that reads fieldState through ConfirmLabelContent.
            ButtonsAndBorders.button(
                submit as Function0<*>, null, false, null, null,
                ButtonStyles.colors(
                    ThemeAccess.colors(composer).accent, ThemeAccess.colors(composer).onSurface,
                    0L, 0L, 0L, 0L, composer, 252
                ),
                null, null,
                ComposableLambdas.rememberComposableLambda(1095093731, ConfirmLabelContent(fieldState, 0), composer),
                composer, 0, 384, 3966
            )
            // Closes the row node; nothing else in this branch opened a node.
            composerImpl.end(true)
        } else {
            // Skipping leaves the previously emitted card and row in place.
            composerImpl.skipToGroupEnd()
        }
    }

    /**
     * Same layout and slot order as renderConfirmDialog. They differ only in the view model type,
     * the focus callback class, the arguments passed to the helper objects and the button labels,
     * so a layout change made in one must also be made in the other.
     */
    private fun renderEditorDialog(composerValue: Any?, changedValue: Any?) {
        val base = EmptyUiModifier.INSTANCE
        val empty = ComposerSlots.EMPTY
        val focusTarget = composition as FocusTarget
        val inputSession = branch as InputSession
        val onFirstClick = screenData as Function0<*>
        val onSecondClick = onClick as Function0<*>
        val fieldState = selectionState as ReadableState<Any?>
        val viewModel = contentState as EditorViewModel
        val onDone = visibilityState as Function0<*>
        val composer = composerValue as UiComposer
        val changed = changedValue as Int
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val fullWidth = androidx.compose.foundation.layout.b.f(base, 1.0f)
            var focusCallback = composerImpl.rememberedValue()
            val focusedState = onDismiss
            if (focusCallback === empty) {
                // FocusStateWriter takes the place of FocusStateUpdater and still holds the
                // onDismiss holder captured on the first composition.
                focusCallback = FocusStateWriter(3, focusedState)
                composerImpl.updateRememberedValue(focusCallback)
            }
            val fieldModifier = ModifierKit.onFocusChanged(fullWidth, focusCallback as Function1<*, *>)
            val cardColors = CardStyles.colors(
                ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).surface, composer, 0, 58
            )
            val spacing = AppSpacing.DEFAULT
            val borderWidth = spacing.borderWidth
            val itemGap = spacing.itemGap
            val stroke = ButtonsAndBorders.borderStroke(ThemeAccess.colors(composer).border, borderWidth)
            val cornerRadius = 10f
            val shape = RoundedShapeFactory.create(cornerRadius)
            val cardBorder = CardBorderStyle(stroke, shape, 2)
            val focusedStroke = ThemeAccess.outlines(composer).stroke(spacing.focusedBorderWidth, 1.0f)
            val focusedShape = RoundedShapeFactory.create(cornerRadius)
            val border = CardStyles.border(cardBorder, CardBorderStyle(focusedStroke, focusedShape, 2), composer, 4)
            val cardShape = CardStyles.shape(RoundedShapeFactory.create(cornerRadius), 6)
            val cardScale = CardStyles.scale(1.0f, 5)
            var requestFocus = composerImpl.rememberedValue()
            if (requestFocus === empty) {
                requestFocus = FocusTargetAction(focusTarget, 5)
                composerImpl.updateRememberedValue(requestFocus)
            }
            val onCardClick = requestFocus as Function0<*>
            val inputState = onConfirm
            CardKit.card(
                onCardClick, fieldModifier, null, cardShape, cardColors, cardScale, border, null, null,
                ComposableLambdas.rememberComposableLambda(
                    1417525718, DialogFieldContent(focusTarget, inputSession, inputState, focusedState, 1), composer
                ),
                composer, 805306374, 388
            )
            val rowModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, Alignments.TOP, composer, 6)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val locals = composerImpl.currentCompositionLocalMap()
            val rowContent = CardKit.materializeModifier(composer, rowModifier)
            val factory = UiNodeOps.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, UiNodeOps.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeOps.SET_LOCALS)
            NodeUpdater.set(composer, keyHash, UiNodeOps.SET_KEY_HASH)
            NodeUpdater.reconcile(composer, UiNodeOps.SET_DEFERRED)
            NodeUpdater.set(composer, rowContent, UiNodeOps.SET_MODIFIER)
            ButtonsAndBorders.button(
                onFirstClick, null, false, null, null,
                ButtonStyles.colors(
                    ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).onSurface,
                    0L, 0L, 0L, 0L, composer, 252
                ),
                null, null, EditorButtonLabels.PRIMARY_LABEL, composer, 0, 384, 3966
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, itemGap))
            ButtonsAndBorders.button(
                onSecondClick, null, false, null, null,
                ButtonStyles.colors(
                    ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).onSurface,
                    0L, 0L, 0L, 0L, composer, 252
                ),
                null, null, EditorButtonLabels.SECONDARY_LABEL, composer, 0, 384, 3966
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, itemGap))
            val needsAction = composerImpl.changed(fieldState) or composerImpl.changedInstance(viewModel) or
                composerImpl.changed(inputState) or composerImpl.changed(onDone)
            var submit = composerImpl.rememberedValue()
            if (needsAction || submit === empty) {
                submit = DialogActionLambda(8, viewModel, onDone, fieldState, inputState)
                composerImpl.updateRememberedValue(submit)
            }
            ButtonsAndBorders.button(
                submit as Function0<*>, null, false, null, null,
                ButtonStyles.colors(
                    ThemeAccess.colors(composer).accent, ThemeAccess.colors(composer).onSurface,
                    0L, 0L, 0L, 0L, composer, 252
                ),
                null, null,
                ComposableLambdas.rememberComposableLambda(1310567340, ConfirmLabelContent(fieldState, 6), composer),
                composer, 0, 384, 3966
            )
            // Closes the button row opened after the card.
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    /**
     * Draws a box containing a horizontally scrolling lazy row of settings content, followed by a
     * horizontal scroll indicator that is tied to the same list state.
     */
    private fun renderGroupCard(composerValue: Any?, changedValue: Any?) {
        val base = EmptyUiModifier.INSTANCE
        val empty = ComposerSlots.EMPTY
        val snapshot = branch as SettingsSnapshot
        val controller = screenData as SettingsController
        val focusTarget = composition as FocusTarget
        val actions = onClick as SettingsActions
        val label = visibilityState as String?
        val fieldState = selectionState as ReadableState<Any?>
        val context = contentState as Context
        val composer = composerValue as UiComposer
        val changed = changedValue as Int
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // The remembered list state is shared by the lazy row and the indicator, so the
            // indicator follows the row's scroll position.
            val listState = ListStates.rememberListState(0, 0, composer, 0, 3)
            val boxModifier = androidx.compose.foundation.layout.b.d(base, 1.0f)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val locals = composerImpl.currentCompositionLocalMap()
            val boxContent = CardKit.materializeModifier(composer, boxModifier)
            val factory = UiNodeOps.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, UiNodeOps.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeOps.SET_LOCALS)
            NodeUpdater.set(composer, keyHash, UiNodeOps.SET_KEY_HASH)
            NodeUpdater.reconcile(composer, UiNodeOps.SET_DEFERRED)
            NodeUpdater.set(composer, boxContent, UiNodeOps.SET_MODIFIER)
            val listModifier = androidx.compose.foundation.layout.b.d(base, 1.0f)
            // Only the fourth padding value is set, to itemGap; the other three are zero.
            val listPadding = ModifierKit.paddingValues(0.0f, 0.0f, 0.0f, AppSpacing.DEFAULT.itemGap, 7)
            val arrangement = Arrangements.spacedBy(10f)
            // Seven inputs are compared with the non-short-circuit or. changedInstance is used for
            // the controller, actions and context, and changed for the snapshot, focus target,
            // label and field state.
            val needsContent = composerImpl.changed(snapshot) or composerImpl.changedInstance(controller) or
                composerImpl.changed(focusTarget) or composerImpl.changedInstance(actions) or
                composerImpl.changed(label) or composerImpl.changed(fieldState) or
                composerImpl.changedInstance(context)
            var content = composerImpl.rememberedValue()
            // SettingsListContent bundles actions, snapshot, controller, focus target, label,
            // context, field state and both holders. The lazy row invokes it to declare its items.
            if (needsContent || content === empty) {
                val firstState = onDismiss
                val secondState = onConfirm
                content = SettingsListContent(
                    actions, snapshot, controller, focusTarget, label, context, fieldState, firstState, secondState
                )
                composerImpl.updateRememberedValue(content)
            }
            LazyLists.lazyRow(
                listModifier, listState, listPadding, arrangement, null, null, false, null,
                content as Function1<*, *>, composer, 24582, 488
            )
            // Emitted inside the still-open box, after the lazy row.
            ScrollIndicators.horizontal(listState, null, composer, 6)
            // Closes the box node opened above.
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    /**
     * Builds the party section: a header with a title and a subtitle, then content that animates
     * on the screen mode. It is the only routine that uses the scope argument. It opens no node of
     * its own, so it has no end(true) to balance.
     */
    private fun renderStandaloneScaffold(scopeValue: Any?, composerValue: Any?, changedValue: Any?) {
        val base = EmptyUiModifier.INSTANCE
        val empty = ComposerSlots.EMPTY
        val session = composition as PartySession?
        val mode = branch as PartyScreenMode?
        val model = screenData as PartyScreenModel?
        val otherSession = onClick as PartySession?
        val firstState = visibilityState as StateHolder<Any?>?
        val secondState = selectionState as StateHolder<Any?>?
        val onAction = contentState as Function1<*, *>?
        val scope = scopeValue as ColumnContentScope
        val composer = composerValue as UiComposer
        var changed = changedValue as Int
        // When bits 2 and 4 (mask 6) are unset, the scope is compared here, adding 4 if it changed
        // and 2 if not. For example, changed = 16 with the same scope becomes 18, and 18 and 0x13
        // equals 18, so the check below passes false. changed = 0 with a new scope becomes 4,
        // which passes true.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as UiComposerImpl).changed(scope)) 4 else 2
        }
        val composerImpl = composer as UiComposerImpl
        // Masks with 0x13 rather than 0x11 so that the scope bits set above take part in the
        // decision.
        if (composerImpl.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            val title = Strings.stringResource(2131822740, composer)
            // The member name is only looked up when not joining a session
            val memberName: String? = if (session != null) {
                // Example: a non-null session with mode Join yields no active session, so
                // memberName is null. Any other mode looks up session.hostId in that session and
                // takes the member's displayName, or null when findMember returns null.
                val activeSession = if (mode != PartyScreenMode.Join) session else null
                if (activeSession != null) {
                    val member = activeSession.findMember(session.hostId)
                    if (member != null) member.displayName else null
                } else {
                    null
                }
            } else {
                null
            }
            var subtitle: String?
            if (memberName == null) {
                // Both branches open and close a replace group, each with its own key, so
                // switching memberName between null and non-null swaps groups instead of reusing
                // one.
                composerImpl.startReplaceGroup(1472557822)
                composerImpl.end(false)
                subtitle = null
            } else {
                // Formats the resource with memberName as its only argument.
                composerImpl.startReplaceGroup(1472557823)
                subtitle = Strings.formattedStringResource(2131822698, arrayOf<Any?>(memberName), composer)
                composerImpl.end(false)
            }
            // A null subtitle falls back to ComposeHelpers.groupedString, which is given its own
            // group key. The other branch opens and closes an empty group under a different key,
            // so each path keeps a separate group.
            if (subtitle == null) {
                subtitle = ComposeHelpers.groupedString(composerImpl, 1987166946, 2131822720, composer, false)
            } else {
                composerImpl.startReplaceGroup(1987159227)
                composerImpl.end(false)
            }
            // The header receives the resource title and the resolved subtitle.
            SettingsUi.header(0, 4, composer, null, title, subtitle)
            // Applies the column scope to base, fills the width, then adds top padding from
            // SettingsUi.contentTopPadding; the other three padding values are zero.
            val contentModifier = ModifierKit.padding(
                androidx.compose.foundation.layout.b.f(ColumnContentScope.withScope(scope, base), 1.0f),
                SettingsUi.contentTopPadding(composer), 0.0f, 0.0f, 0.0f, 14
            )
            // Created once and reused, because the transition spec compares no inputs.
            var transition = composerImpl.rememberedValue()
            if (transition === empty) {
                transition = AnimationSpecLambda(18)
                composerImpl.updateRememberedValue(transition)
            }
            val transitionSpec = transition as Function1<*, *>
            val dismissState = onDismiss
            val confirmState = onConfirm
            // Animated content is driven by mode, labelled "partyScreenMode" and uses the
            // remembered transition. PartyModeContent receives the model, both sessions, all four
            // StateHolders and the action callback.
            ContentAnimations.animatedContent(
                mode, contentModifier, transitionSpec, null, "partyScreenMode", null,
                ComposableLambdas.rememberComposableLambda(
                    391035935,
                    PartyModeContent(model, session, otherSession, dismissState, confirmState, firstState, secondState, onAction),
                    composer
                ),
                composer, 1597824, 40
            )
        } else {
            // Skipping keeps the existing header and animated content.
            composerImpl.skipToGroupEnd()
        }
    }

    /**
     * Draws the list-selection dialog. A box holds a column with a title, a focusable lazy list,
     * an input card, an optional error message, and a row of back, clear and confirm buttons. The
     * box, column and row nodes are opened in turn and closed together at the end.
     */
    private fun renderDialogContent(composerValue: Any?, changedValue: Any?) {
        val base = EmptyUiModifier.INSTANCE
        val empty = ComposerSlots.EMPTY
        val items = onClick as List<*>
        val focusedState = visibilityState as StateHolder<Any?>
        val focusTarget = composition as FocusTarget
        val inputSession = branch as InputSession
        val onBack = screenData as Function0<*>
        val currentValue = selectionState as String?
        val onSelect = contentState as Function1<*, *>
        val composer = composerValue as UiComposer
        val changed = changedValue as Int
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val boxModifier = androidx.compose.foundation.layout.b.i(
                androidx.compose.foundation.layout.b.f(base, 1.0f), 0.0f, 460f, 1
            )
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val locals = composerImpl.currentCompositionLocalMap()
            val boxContent = CardKit.materializeModifier(composer, boxModifier)
            val factory = UiNodeOps.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            // Node operation constants are kept in locals so the column and row setups below can
            // reuse them.
            val setPolicy = UiNodeOps.SET_MEASURE_POLICY
            NodeUpdater.set(composer, boxPolicy, setPolicy)
            val setLocals = UiNodeOps.SET_LOCALS
            NodeUpdater.set(composer, locals, setLocals)
            val setKeyHash = UiNodeOps.SET_KEY_HASH
            NodeUpdater.set(composer, keyHash, setKeyHash)
            val setDeferred = UiNodeOps.SET_DEFERRED
            NodeUpdater.reconcile(composer, setDeferred)
            val setModifier = UiNodeOps.SET_MODIFIER
            NodeUpdater.set(composer, boxContent, setModifier)
            val columnModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
            val spacing = AppSpacing.DEFAULT
            val sectionGap = spacing.sectionGap
            val itemGap = spacing.itemGap
            // Column children are spaced by sectionGap, while the lazy list spaces its items by
            // itemGap.
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                Arrangements.spacedBy(sectionGap), Alignments.START, composer, 0
            )
            val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals = composerImpl.currentCompositionLocalMap()
            val columnContent = CardKit.materializeModifier(composer, columnModifier)
            // Opens the column nested inside the box, which is still open at this point.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, columnPolicy, setPolicy)
            NodeUpdater.set(composer, columnLocals, setLocals)
            // Applies the key hash and the deferred step in one helper call, in the same position
            // where the separate set and reconcile calls sit elsewhere.
            ComposeHelpers.setKeyHashAndApply(columnKeyHash, composer, setKeyHash, composer, setDeferred)
            NodeUpdater.set(composer, columnContent, setModifier)
            val title = Strings.stringResource(2131820979, composer)
            val typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY
            // Typography is read from a composition local. The same key is consumed again later
            // for the error text's body style.
            val titleStyle = (composerImpl.consume(typographyKey) as TypographySet).titleStyle
            Texts.text(
                title, null, ThemeAccess.colors(composer).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 0, 0, 65530
            )
            // An EMPTY slot means the list focus target comes from FocusTargets.createAndRemember,
            // which receives the composer. Otherwise the stored target is reused.
            val remembered = composerImpl.rememberedValue()
            val listFocusTarget =
                (if (remembered === empty) FocusTargets.createAndRemember(composerImpl) else remembered) as FocusTarget
            val listModifier = SettingsUi.withFocusTarget(base, listFocusTarget)
            val listArrangement = Arrangements.spacedBy(itemGap)
            // The list content is rebuilt when the item list or the onDismiss holder changes, or
            // on first composition.
            val itemsChanged = composerImpl.changed(items)
            val focusedFlag = onDismiss
            val needsList = itemsChanged or composerImpl.changed(focusedFlag)
            var listContent = composerImpl.rememberedValue()
            val errorState = onConfirm
            if (needsList || listContent === empty) {
                // DialogListContent receives the items, the list focus target, the onDismiss
                // holder, the error holder and 17.
                listContent = DialogListContent(items, listFocusTarget, focusedFlag, errorState, 17)
                composerImpl.updateRememberedValue(listContent)
            }
            LazyLists.lazyColumn(
                listModifier, null, null, listArrangement, null, null, false, null,
                listContent as Function1<*, *>, composer, 0, 494
            )
            val fieldWidth = androidx.compose.foundation.layout.b.f(base, 1.0f)
            var focusCallback = composerImpl.rememberedValue()
            if (focusCallback === empty) {
                // FocusStateRecorder captures focusedState, which comes from visibilityState, on
                // first composition only. This is a different holder from focusedFlag, which comes
                // from onDismiss and is used by the input content and the buttons.
                focusCallback = FocusStateRecorder(6, focusedState)
                composerImpl.updateRememberedValue(focusCallback)
            }
            val fieldModifier = ModifierKit.onFocusChanged(fieldWidth, focusCallback as Function1<*, *>)
            val cardColors = CardStyles.colors(
                ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).surface, composer, 0, 58
            )
            val borderWidth = spacing.borderWidth
            val stroke = ButtonsAndBorders.borderStroke(ThemeAccess.colors(composer).border, borderWidth)
            val cornerRadius = 10f
            val shape = RoundedShapeFactory.create(cornerRadius)
            val cardBorder = CardBorderStyle(stroke, shape, 2)
            val focusedStroke = ThemeAccess.outlines(composer).stroke(spacing.focusedBorderWidth, 1.0f)
            val focusedShape = RoundedShapeFactory.create(cornerRadius)
            val border = CardStyles.border(cardBorder, CardBorderStyle(focusedStroke, focusedShape, 2), composer, 4)
            val cardShape = CardStyles.shape(RoundedShapeFactory.create(cornerRadius), 6)
            val cardScale = CardStyles.scale(1.0f, 5)
            var requestFocus = composerImpl.rememberedValue()
            if (requestFocus === empty) {
                requestFocus = FocusTargetAction(focusTarget, 6)
                composerImpl.updateRememberedValue(requestFocus)
            }
            // Card clicks go through FocusTargetAction with 6. DialogInputContent gets the focus
            // target, the input session, both focus-related holders and the error holder.
            CardKit.card(
                requestFocus as Function0<*>, fieldModifier, null, cardShape, cardColors, cardScale, border, null, null,
                ComposableLambdas.rememberComposableLambda(
                    -2036790437,
                    DialogInputContent(focusTarget, inputSession, focusedFlag, focusedState, errorState, 9),
                    composer
                ),
                composer, 805306374, 388
            )
            // The error text appears only while errorState holds a non-null value. The value is
            // read again inside the branch, and a null there would render as an empty string.
            if (errorState.value as String? != null) {
                composerImpl.startReplaceGroup(1232089773)
                val message = errorState.value as String?
                val shownMessage = if (message == null) "" else message
                Texts.text(
                    shownMessage, null, ThemeAccess.colors(composer).error, 0L, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, (composerImpl.consume(typographyKey) as TypographySet).bodyStyle, composer, 0, 0, 65530
                )
                composerImpl.end(false)
            } else {
                // An empty replace group under its own key keeps the no-error path distinct from
                // the error path.
                composerImpl.startReplaceGroup(1232320413)
                composerImpl.end(false)
            }
            val rowModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, Alignments.TOP, composer, 6)
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocals = composerImpl.currentCompositionLocalMap()
            val rowContent = CardKit.materializeModifier(composer, rowModifier)
            // Opens the third nested node, the button row, inside the column.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setPolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            ComposeHelpers.setKeyHashAndApply(rowKeyHash, composer, setKeyHash, composer, setDeferred)
            NodeUpdater.set(composer, rowContent, setModifier)
            val backColors = ButtonStyles.colors(
                ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).onSurface,
                ThemeAccess.colors(composer).focusedSurface, ThemeAccess.colors(composer).onFocusedSurface,
                0L, 0L, composer, 240
            )
            // The back button runs onBack directly. All three buttons share the radius-10 shape
            // and the focused surface colors, while the confirm button swaps surface for accent.
            ButtonsAndBorders.button(
                onBack, null, false, null, ButtonStyles.shape(RoundedShapeFactory.create(cornerRadius), 30),
                backColors, null, null, ListDialogButtonLabels.PRIMARY_LABEL, composer, 0, 384, 3902
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, itemGap))
            val clearColors = ButtonStyles.colors(
                ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).onSurface,
                ThemeAccess.colors(composer).focusedSurface, ThemeAccess.colors(composer).onFocusedSurface,
                0L, 0L, composer, 240
            )
            val clearShape = ButtonStyles.shape(RoundedShapeFactory.create(cornerRadius), 30)
            // Rebuilt only when the onDismiss holder changes or on first composition.
            // StateResetAction receives that holder and the error holder.
            val clearChanged = composerImpl.changed(focusedFlag)
            var clearAction = composerImpl.rememberedValue()
            if (clearChanged || clearAction === empty) {
                clearAction = StateResetAction(focusedFlag, errorState, 11)
                composerImpl.updateRememberedValue(clearAction)
            }
            ButtonsAndBorders.button(
                clearAction as Function0<*>, null, false, null, clearShape, clearColors, null, null,
                ListDialogButtonLabels.SECONDARY_LABEL, composer, 0, 384, 3902
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, itemGap))
            val confirmColors = ButtonStyles.colors(
                ThemeAccess.colors(composer).accent, ThemeAccess.colors(composer).onSurface,
                ThemeAccess.colors(composer).focusedSurface, ThemeAccess.colors(composer).onFocusedSurface,
                0L, 0L, composer, 240
            )
            val confirmShape = ButtonStyles.shape(RoundedShapeFactory.create(cornerRadius), 30)
            // Depends on the holder, the current value and onSelect. DialogActionLambda gets these
            // three along with the error holder and 15.
            val confirmChanged = composerImpl.changed(focusedFlag) or composerImpl.changed(currentValue) or
                composerImpl.changed(onSelect)
            var confirmAction = composerImpl.rememberedValue()
            if (confirmChanged || confirmAction === empty) {
                confirmAction = DialogActionLambda(currentValue, onSelect, focusedFlag, errorState, 15)
                composerImpl.updateRememberedValue(confirmAction)
            }
            ButtonsAndBorders.button(
                confirmAction as Function0<*>, null, false, null, confirmShape, confirmColors, null, null,
                ListDialogButtonLabels.CONFIRM_LABEL, composer, 0, 384, 3902
            )
            // Closes the row, column and box opened above, one flag per node.
            NodeEnds.endNodes(composerImpl, true, true, true)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    /**
     * Draws a box with a focusable, padded lazy column and a vertical scroll indicator. Two toggle
     * rows follow outside the box: the first on every executed pass, the second only while the
     * first is enabled. Toggle state is read from onDismiss as a ToggleSettingsState.
     */
    private fun renderGroupCardWithSwitches(composerValue: Any?, changedValue: Any?) {
        val base = EmptyUiModifier.INSTANCE
        val empty = ComposerSlots.EMPTY
        val model = branch as ToggleSettingsModel
        val listFocusTarget = composition as FocusTarget
        val listState = screenData as ListScrollState
        val firstFocusTarget = onClick as FocusTarget
        val secondFocusTarget = visibilityState as FocusTarget
        val firstState = selectionState as StateHolder<Any?>
        val secondState = contentState as StateHolder<Any?>
        val composer = composerValue as UiComposer
        val changed = changedValue as Int
        // Bit 0 is kept in skipFlag, and the same 0x11 against 16 check is used as in the other
        // routines without a scope argument.
        val skipFlag = changed and 1
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(skipFlag, (changed and 0x11) != 16)) {
            val boxModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val locals = composerImpl.currentCompositionLocalMap()
            val boxContent = CardKit.materializeModifier(composer, boxModifier)
            val factory = UiNodeOps.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, UiNodeOps.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeOps.SET_LOCALS)
            NodeUpdater.set(composer, keyHash, UiNodeOps.SET_KEY_HASH)
            NodeUpdater.reconcile(composer, UiNodeOps.SET_DEFERRED)
            NodeUpdater.set(composer, boxContent, UiNodeOps.SET_MODIFIER)
            // The lazy column takes the list focus target from composition and the scroll state
            // from screenData. The vertical indicator reads that same scroll state.
            val listModifier = SettingsUi.withFocusTarget(
                androidx.compose.foundation.layout.b.f(base, 1.0f), listFocusTarget
            )
            val padding = AppSpacing.DEFAULT.contentPadding
            // Uniform padding of contentPadding on all four sides.
            val listPadding = ContentPadding(padding, padding, padding, padding)
            val arrangement = Arrangements.spacedBy(10f)
            val settingsState = onDismiss
            val settingsChanged = composerImpl.changed(settingsState)
            val otherState = onConfirm
            // Content is rebuilt when either holder, the model instance or the first focus target
            // changes, or on first composition.
            val needsContent = settingsChanged or composerImpl.changed(otherState) or
                composerImpl.changedInstance(model) or composerImpl.changed(firstFocusTarget)
            var content = composerImpl.rememberedValue()
            if (needsContent || content === empty) {
                content = ToggleListContent(
                    settingsState, otherState, model, firstFocusTarget, listFocusTarget, secondFocusTarget,
                    firstState, secondState
                )
                composerImpl.updateRememberedValue(content)
            }
            LazyLists.lazyColumn(
                listModifier, listState, listPadding, arrangement, null, null, false, null,
                content as Function1<*, *>, composer, 24576, 488
            )
            ScrollIndicators.vertical(listState, null, composer, 6)
            // Closes the box. The toggle rows below are emitted after it, as siblings in the
            // caller's layout rather than inside the box.
            composerImpl.end(true)
            val toggleTitle = Strings.stringResource(2131820769, composer)
            val toggleSummary = Strings.stringResource(2131820770, composer)
            // primaryEnabled comes from the holder's current value, so a value that is not a
            // ToggleSettingsState throws ClassCastException here.
            val primaryEnabled = (settingsState.value as ToggleSettingsState).primaryEnabled
            val toggleChanged = composerImpl.changedInstance(model) or composerImpl.changed(settingsState)
            var toggle = composerImpl.rememberedValue()
            if (toggleChanged || toggle === empty) {
                // ToggleAction gets 1 for the first switch and 2 for the second, and both hold the
                // model and the settings holder. Each is rebuilt when the model instance or the
                // holder changes.
                toggle = ToggleAction(model, settingsState, 1)
                composerImpl.updateRememberedValue(toggle)
            }
            SettingsUi.toggleRow(
                toggleTitle, toggleSummary, primaryEnabled, toggle as Function0<*>, null, null, false, null, 0L,
                false, composer, 0, 1008
            )
            // The second switch is only shown while the first one is on
            if ((settingsState.value as ToggleSettingsState).primaryEnabled) {
                // Uses a key different from the empty group in the else branch, so showing or
                // hiding the second switch replaces one group with the other.
                composerImpl.startReplaceGroup(-1348190852)
                val secondTitle = Strings.stringResource(2131820771, composer)
                val secondSummary = Strings.stringResource(2131820772, composer)
                val secondaryEnabled = (settingsState.value as ToggleSettingsState).secondaryEnabled
                val secondChanged = composerImpl.changedInstance(model) or composerImpl.changed(settingsState)
                var secondToggle = composerImpl.rememberedValue()
                if (secondChanged || secondToggle === empty) {
                    secondToggle = ToggleAction(model, settingsState, 2)
                    composerImpl.updateRememberedValue(secondToggle)
                }
                SettingsUi.toggleRow(
                    secondTitle, secondSummary, secondaryEnabled, secondToggle as Function0<*>, null, null, false,
                    null, 0L, false, composer, 0, 1008
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-1347634433)
                composerImpl.end(false)
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
