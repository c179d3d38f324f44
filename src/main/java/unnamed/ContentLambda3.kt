/*
 * Routes each call of one two-argument function object to a body chosen by an integer variant, so
 * a call site can build a ComposeContentLambda with up to three captured values and a variant
 * number instead of its own lambda class. Cases 0 to 28 each have a body and an else branch
 * catches every other number. Most bodies cast p1 to the composer and forward the captures to a
 * dialog, card or screen function with a fixed changed-flags constant. Variants 1, 18 and 28 emit
 * content themselves: they store listeners in remembered slots and create or reuse layout nodes.
 * Variants 22, 24 and 27 use no composer: 22 picks a key, 24 copies two Floats into two FloatValue
 * holders, and 27 writes three state holders.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.ExperienceMode

/**
 * One [Function2] shared by several composable and state lambdas. [variant] picks the body
 * that runs; [first], [second] and [third] hold the captured values.
 */
class ComposeContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own bodies. Any other value,
     * negative ones included, reaches the else branch, which casts first to String, second to
     * UiModifier and third to ComposableBlock.
     */
    @JvmField
    val variant: Int

    /**
     * The casts in invoke fix the expected type per variant, for example PromptContent for 0 and
     * DiscoverLocation for 15 and 16. A capture of another type fails with ClassCastException only
     * when invoke runs, not at construction.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    // The leading Int is not used.
    constructor(unusedFlags: Int, variant: Int, first: Any?, second: Any?, third: Any?) {
        // All three constructors fill the same four vals and differ only in parameter order.
        // Nothing is reassigned after construction.
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Same fields as the other constructors, with variant moved to the last parameter.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    // Takes the third capture before the second; the first Int is not used.
    constructor(first: Any?, third: Any?, second: () -> Any?, unusedFlags: Int, variant: Int) {
        // second is typed as a function only at this parameter. invoke still casts it per variant,
        // for example to () -> Unit in variant 3, so a function of another arity fails there.
        this.variant = variant
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * p1 and p2 mean different things per variant. In most branches p1 is the composer and p2 the
     * changed flags, but p2 is read only by variants 1, 18 and 28. Variant 22 takes an Int index
     * and a ListItemEntry, 24 takes two Floats, and 27 takes a nullable Int and a Boolean. Every
     * branch returns Unit except 22, which returns a String?.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once per call. Variants 1, 18 and 28 compare remembered slot values against this
        // sentinel by identity to tell whether a value has been stored yet.
        val empty: EmptySlot = ComposerSlots.empty
        when (variant) {
            0 -> {
                val content = first as PromptContent
                val onConfirm = second as () -> Unit
                val onDismiss = third as () -> Unit
                val composer = p1 as UiComposer
                // p2 is ignored here. The constant given to updateChangedFlags differs by branch
                // (1, 7, 385 or 391) and is handed on as the callee's changed argument, so these
                // forwarding branches do no skipping of their own.
                ModalPrompts.promptDialog(content, onConfirm, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val modifier = first as UiModifier
                val focusState = second as MutableValueState<Any?>
                val content = third as ComposableBlock
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Worked values: changed 2 gives 2 and 3 = 2, so hasChanges is false; changed 0 or
                // 3 gives true. shouldExecute combines this with the low bit to decide whether the
                // box is emitted or the whole group is skipped.
                val hasChanges = (changed and 3) != 2
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(changed and 1, hasChanges)) {
                    // The focus listener is built only while the slot still holds the empty
                    // sentinel. Later passes reuse the stored StateLambda, and the check does not
                    // compare focusState.
                    var onFocus = impl.rememberedValue()
                    if (onFocus === empty) {
                        onFocus = StateLambda(5, focusState)
                        impl.updateRememberedValue(onFocus)
                    }
                    val boxModifier = ModifierExtensions.onFocusEvent(modifier, onFocus as (Any?) -> Unit)
                    val measurePolicy: LayoutMeasurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, true)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap: LocalValueMap = impl.currentCompositionLocalMap()
                    val materialized = ComposeHelpers.materializeModifier(composer, boxModifier)
                    val factory: NodeFactory = UiNodeSetters.nodeFactory
                    // Node emission order: open a reusable node, then create it when inserting or
                    // reuse the existing one otherwise. Next come the measure policy, local map
                    // and key hash, then the device-change action runs and the modifier is set.
                    // end(true) closes the node.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.set(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, UiNodeSetters.setLocalMap)
                    NodeUpdater.set(composer, keyHash, UiNodeSetters.setCompositeKeyHash)
                    NodeUpdater.run(composer, UiNodeSetters.applyDeviceChanges)
                    NodeUpdater.set(composer, materialized, UiNodeSetters.setModifier)
                    // content runs between node start and end(true), so anything it emits becomes
                    // a child of this box. The 0 passes no changed bits on.
                    content.invoke(composer, 0)
                    impl.end(true)
                } else {
                    // Skipping leaves the box and its children from the previous pass in place,
                    // and no listener is created or read.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val option = first as AppIconOption
                val onClick = second as () -> Unit
                val onFocused = third as () -> Unit
                val composer = p1 as UiComposer
                AppearanceSettings.appIconOptionItem(option, onClick, onFocused, composer, ThemeSupport.updateChangedFlags(385))
                return Unit
            }
            3 -> {
                val choice = first as AppearanceChoice
                // Several variants from here on read the selection callback from third and the
                // dismiss action from second, the reverse of the order in variants 0 and 5. The
                // constructor that takes third before second lists them in that same order.
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                AppearanceSettings.appearanceChoiceDialog(choice, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val section = first as SectionModel
                val onClick = second as () -> Unit
                // third goes through asLambda into a Function3 for the card content, rather than
                // the direct casts used elsewhere.
                val content = third.asLambda<Function3<Any?, Any?, Any?, Unit>>()
                val composer = p1 as UiComposer
                CardSections.sectionCard(section, onClick, content, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val prompt = first as StartupPrompt
                val onConfirm = second as () -> Unit
                val onDismiss = third as () -> Unit
                val composer = p1 as UiComposer
                StartupDialogs.startupPromptDialog(prompt, onConfirm, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val text = first as String
                val onConfirm = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                TextInputDialogs.textInputDialog(text, onConfirm, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            7 -> {
                val pair = first as Pair<*, *>
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                ChoiceDialogs.pairChoiceDialog(pair, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(385))
                return Unit
            }
            8 -> {
                val option = first as ChoiceOption
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                ChoiceDialogs.optionChoiceDialog(option, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(385))
                return Unit
            }
            9 -> {
                val mode = first as ExperienceMode
                val onClick = second as () -> Unit
                val onFocused = third as () -> Unit
                val composer = p1 as UiComposer
                StartupDialogs.experienceModeCard(mode, onClick, onFocused, composer, ThemeSupport.updateChangedFlags(391))
                return Unit
            }
            10 -> {
                val model = first as ScreenModel
                val config = second as ScreenConfig
                // The state holder itself is passed, not its value, so screenBody does the
                // reading.
                val state = third as ValueState<Any?>
                val composer = p1 as UiComposer
                ScreenContent.screenBody(model, config, state, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            11 -> {
                val mode = first as ContinueWatchingSortMode
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                ContinueWatchingSettings.sortModeDialog(mode, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            12 -> {
                val style = first as EpisodeOptionsOverlayStyle
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                DetailSettings.episodeOverlayStyleDialog(style, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            13 -> {
                val visibility = first as DetailImdbRatingsVisibility
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                DetailSettings.imdbRatingsVisibilityDialog(visibility, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            14 -> {
                val option = first as DetailOption
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                DetailSettings.detailOptionDialog(option, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            15 -> {
                val location = first as DiscoverLocation
                // Variant 15 compares against a second DiscoverLocation and has no dismiss action.
                // Its callback comes from third.
                val selectedLocation = second as DiscoverLocation
                val onSelect = third as (Any?) -> Unit
                val composer = p1 as UiComposer
                DiscoverSettings.locationOption(location, selectedLocation, onSelect, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            16 -> {
                val location = first as DiscoverLocation
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                DiscoverSettings.locationDialog(location, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(385))
                return Unit
            }
            17 -> {
                val item = first as RowItem
                val actions = third as RowActions
                val onClick = second as () -> Unit
                val composer = p1 as UiComposer
                // Arguments are reordered: the item, then the actions from third, then the click
                // action from second.
                HomeRowCards.rowCard(item, actions, onClick, composer, ThemeSupport.updateChangedFlags(7))
                return Unit
            }
            18 -> {
                val activity = first as MainActivity
                val controller = second as ActivityController
                // Only value is read from this holder, so it is typed as ValueState.
                val promptState: ValueState<Any?> = third as MutableValueState<Any?>
                val composer = p1 as UiComposer
                val changed = p2 as Int
                val stableFlags = MainActivity.stableFlags
                val hasChanges = (changed and 3) != 2
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(changed and 1, hasChanges)) {
                    // Read on each executed pass. A null or non-StartupPrompt value fails the
                    // cast.
                    val prompt = promptState.value as StartupPrompt
                    // Uses `or` instead of `||`, so both changedInstance calls run on every pass
                    // whatever the first one returns.
                    val capturesChanged = impl.changedInstance(activity) or impl.changedInstance(controller)
                    var onConfirm = impl.rememberedValue()
                    // The confirm action is rebuilt when either capture is a different instance
                    // from the last pass or when nothing was stored. For example, a new controller
                    // with the same activity still gives a new ActivityLambda.
                    if (capturesChanged || onConfirm === empty) {
                        onConfirm = ActivityLambda(activity, controller, 16)
                        impl.updateRememberedValue(onConfirm)
                    }
                    val confirm = onConfirm as () -> Unit
                    // Checked again for the dismiss action, which captures only the activity. A
                    // new controller alone therefore leaves the stored MainActivityLambda in
                    // place.
                    val activityChanged = impl.changedInstance(activity)
                    var onDismiss = impl.rememberedValue()
                    if (activityChanged || onDismiss === empty) {
                        onDismiss = MainActivityLambda(activity, 0)
                        impl.updateRememberedValue(onDismiss)
                    }
                    // Passes 0 as changed flags directly instead of going through
                    // updateChangedFlags as the forwarding branches do.
                    StartupDialogs.startupPromptDialog(prompt, confirm, onDismiss as () -> Unit, composer, 0)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val label = first as String
                val controller = second as FieldController
                val style = third as TextStyleSpec
                val composer = p1 as UiComposer
                FormFields.labeledField(label, controller, style, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            20 -> {
                val item = first as LibraryItem
                val onSelect = third as (Any?) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as UiComposer
                LibraryDialogs.itemDialog(item, onSelect, onDismiss, composer, ThemeSupport.updateChangedFlags(385))
                return Unit
            }
            21 -> {
                val focusRequester = first as FocusHandle
                val onValueChange = second as (Any?) -> Unit
                val options = third as InputOptions
                val composer = p1 as UiComposer
                PromptDialogs.focusedInput(focusRequester, onValueChange, options, composer, ThemeSupport.updateChangedFlags(7))
                return Unit
            }
            22 -> {
                val selectedKey: ValueState<Any?> = first as MutableValueState<Any?>
                val hasSelection: ValueState<Any?> = second as MutableValueState<Any?>
                // third is the fallback returned only for the selected item, or for the first item
                // when selected is null. It may be null, so the result may be null.
                var key = third as String?
                val index = p1 as Int
                val item = p2 as ListItemEntry
                val current = selectedKey.value as String?
                // Falls back to the item's own key unless it is the selected (or, with no selection, first) one.
                if (!(hasSelection.value as Boolean)) {
                    key = item.key
                } else if (current != null) {
                    if (item.key != current) {
                        key = item.key
                    }
                } else if (index != 0) {
                    key = item.key
                }
                // Worked examples with third = "x": when hasSelection is false, item key "b" gives
                // "b". With hasSelection true and current "a", item "a" gives "x" and item "b"
                // gives "b". With hasSelection true and current null, index 0 gives "x" and index
                // 3 gives the item's key.
                return key
            }
            23 -> {
                val menu = first as MenuModel
                val anchor = second as MenuAnchor
                val onSelect = third as (Any?) -> Unit
                val composer = p1 as UiComposer
                MenuViews.menu(menu, anchor, onSelect, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            24 -> {
                val tracking: ValueState<Any?> = first as MutableValueState<Any?>
                val xValue = second as FloatValue
                val yValue = third as FloatValue
                val x = p1 as Float
                val y = p2 as Float
                // Both values are written only while tracking holds true; otherwise the Floats are
                // dropped. A null or non-Boolean tracking value fails the cast.
                if (tracking.value as Boolean) {
                    xValue.update(x)
                    yValue.update(y)
                }
                return Unit
            }
            25 -> {
                val message = first as String
                val onConfirm = second as () -> Unit
                val onDismiss = third as () -> Unit
                val composer = p1 as UiComposer
                // Argument order differs from the other dialog calls: the flags and composer come
                // before the message and the two actions.
                PromptDialogs.messageDialog(ThemeSupport.updateChangedFlags(1), composer, message, onConfirm, onDismiss)
                return Unit
            }
            26 -> {
                val content = first as ConfirmContent
                val onConfirm = second as () -> Unit
                val onDismiss = third as () -> Unit
                val composer = p1 as UiComposer
                PromptDialogs.confirmDialog(content, onConfirm, onDismiss, composer, ThemeSupport.updateChangedFlags(1))
                return Unit
            }
            27 -> {
                val indexState = first as MutableValueState<Any?>
                val flagState = second as MutableValueState<Any?>
                val pendingState = third as MutableValueState<Any?>
                val index = p1 as Int?
                val flag = p2 as Boolean
                // index may be null and is stored as is. pendingState is set to false on every
                // call, whatever the inputs.
                indexState.value = index
                flagState.value = flag
                pendingState.value = false
                return Unit
            }
            28 -> {
                val focusRequester = first as FocusHandle
                val onConfirm = second as () -> Unit
                val onCancel = third as () -> Unit
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Same skip test as variant 1. For example, changed 2 makes hasChanges false.
                val hasChanges = (changed and 3) != 2
                val skipFlag = changed and 1
                val impl = composer as UiComposerImpl
                val applier: NodeApplier = impl.applier
                if (impl.shouldExecute(skipFlag, hasChanges)) {
                    // dialogRadius shapes the outer clip. buttonRadius is reused below for both
                    // button shapes and both focus borders.
                    val dialog: DialogDimensions = DialogTokens.current
                    val buttonRadius = dialog.buttonRadius
                    val dialogShape: CornerShape = ShapeFactory.rounded(dialog.dialogRadius)
                    // Each modifier chain below starts from this same root, so the box, column and
                    // row modifiers do not share elements.
                    val root = RootModifier.instance

                    // Outer box: clipped dialog background
                    val boxModifier = ModifierExtensions.background(
                        DrawModifiers.clip(root, dialogShape),
                        ThemeSupport.colors(composer).cardBackground,
                        ModifierExtensions.rectangleShape
                    )
                    val boxPolicy: LayoutMeasurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
                    val boxKeyHash = impl.compoundKeyHash.hashCode()
                    val boxLocals: LocalValueMap = impl.currentCompositionLocalMap()
                    val boxMaterialized = ComposeHelpers.materializeModifier(composer, boxModifier)
                    val factory: NodeFactory = UiNodeSetters.nodeFactory
                    // The box, column and row are three nested nodes, opened in that order. None
                    // is ended until endNodes at the bottom, so each is emitted while its parent
                    // is still open.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    // The setters are fetched once into locals and reused for the column and row
                    // nodes.
                    val setMeasurePolicy: NodeSetter = UiNodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
                    val setLocalMap: NodeSetter = UiNodeSetters.setLocalMap
                    NodeUpdater.set(composer, boxLocals, setLocalMap)
                    val boxKeyHashValue: Int? = boxKeyHash
                    val setKeyHash: NodeSetter = UiNodeSetters.setCompositeKeyHash
                    NodeUpdater.set(composer, boxKeyHashValue, setKeyHash)
                    // The box runs applyDeviceChanges itself. The column and row pass it to
                    // applyCompositeKeyHash along with the key-hash setter.
                    val applyDeviceChanges: NodeAction = UiNodeSetters.applyDeviceChanges
                    NodeUpdater.run(composer, applyDeviceChanges)
                    val setModifier: NodeSetter = UiNodeSetters.setModifier
                    NodeUpdater.set(composer, boxMaterialized, setModifier)

                    // Centered column with the title and the button row
                    val columnWidth = androidx.compose.foundation.layout.b.q(root, 400f)
                    val spacing: SpacingScale = Spacing.current
                    val large = spacing.large
                    val hairline = spacing.hairline
                    val columnModifier = LayoutModifiers.padding(columnWidth, large)
                    val centered: HorizontalAlignment = Alignments.centerHorizontally
                    val columnPolicy: ColumnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centered, composer, 48)
                    val columnKeyHash = impl.compoundKeyHash.hashCode()
                    val columnLocals: LocalValueMap = impl.currentCompositionLocalMap()
                    val columnMaterialized = ComposeHelpers.materializeModifier(composer, columnModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, columnLocals, setLocalMap)
                    NodeHelpers.applyCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, applyDeviceChanges)
                    NodeUpdater.set(composer, columnMaterialized, setModifier)
                    // The title comes from a string resource. Its style is the heading of the
                    // typography set read from the composer, which is cast again to UiComposerImpl
                    // for consume.
                    val title = ResourceStrings.stringResource(2131823510, composer)
                    val typographyKey: CompositionKey = TypographyLocals.local
                    val titleStyle: TextStyleSpec = ((composer as UiComposerImpl).consume(typographyKey) as TypographySet).heading
                    TextViews.text(
                        title, null, ThemeSupport.colors(composer).primaryText, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0,
                        0, 65018
                    )
                    // A spacer built from spacing.large separates the title from the button row.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(root, spacing.large))

                    // Button row
                    val rowArrangement: HorizontalArrangement = Arrangements.spacedBy(spacing.medium)
                    val rowModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
                    val rowPolicy: RowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, Alignments.centerVertically, composer, 0)
                    val rowKeyHash = impl.compoundKeyHash.hashCode()
                    val rowLocals: LocalValueMap = impl.currentCompositionLocalMap()
                    val rowMaterialized = ComposeHelpers.materializeModifier(composer, rowModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, rowLocals, setLocalMap)
                    NodeHelpers.applyCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyDeviceChanges)
                    NodeUpdater.set(composer, rowMaterialized, setModifier)

                    // Confirm button, receives the initial focus
                    var confirmFocusValue = impl.rememberedValue()
                    if (confirmFocusValue === empty) {
                        confirmFocusValue = StateFactories.mutableValueOf(false)
                        impl.updateRememberedValue(confirmFocusValue)
                    }
                    val confirmFocused = confirmFocusValue as MutableValueState<Any?>
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    // Only the confirm button gets focusRequester, so a focus request through that
                    // handle targets confirm, never cancel.
                    val confirmWeighted = ModifierExtensions.focusRequester(
                        WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                        focusRequester
                    )
                    var confirmFocusListener = impl.rememberedValue()
                    if (confirmFocusListener === empty) {
                        // The confirm focus holder goes both to this listener and to the label
                        // through ButtonLabelLambda, so both use one state per button.
                        confirmFocusListener = FocusStateLambda(0, confirmFocused)
                        impl.updateRememberedValue(confirmFocusListener)
                    }
                    val confirmModifier = LayoutModifiers.onFocusChanged(confirmWeighted, confirmFocusListener as (Any?) -> Unit)
                    val defaultShape: CornerShape = ButtonStyles.defaultShape
                    val confirmColors: ButtonColorSet = ButtonStyles.colors(
                        ThemeSupport.colors(composer).buttonBackground,
                        ThemeSupport.colors(composer).buttonContent,
                        composer,
                        0,
                        58
                    )
                    val confirmBorder: ButtonBorderSet = ButtonStyles.border(
                        null,
                        BorderSpec(ThemeSupport.focusStyles(composer).borderColor(hairline, 1.0f), ShapeFactory.rounded(buttonRadius), 2),
                        composer,
                        5
                    )
                    // onConfirm from second is the click action. The label lambda is remembered
                    // under its own integer key, which differs from the cancel label's key.
                    ComposeHelpers.surfaceButton(
                        onConfirm, confirmModifier, null, ButtonStyles.shape(ShapeFactory.rounded(buttonRadius), 6), confirmColors,
                        ButtonStyles.scale(1.05f, 5), confirmBorder, null, null,
                        ComposableLambdas.rememberLambda(1842069592, ButtonLabelLambda(27, confirmFocused), composer),
                        composer, 805306368, 388
                    )

                    // Cancel button
                    var cancelFocusValue = impl.rememberedValue()
                    if (cancelFocusValue === empty) {
                        cancelFocusValue = StateFactories.mutableValueOf(false)
                        impl.updateRememberedValue(cancelFocusValue)
                    }
                    val cancelFocused = cancelFocusValue as MutableValueState<Any?>
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    // Unlike confirm, the cancel weight element has no focusRequester attached.
                    val cancelWeighted = WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    var cancelFocusListener = impl.rememberedValue()
                    if (cancelFocusListener === empty) {
                        // Variant 1 here tells this listener apart from the confirm one built with
                        // 0. Each listener gets its own focus holder.
                        cancelFocusListener = FocusStateLambda(1, cancelFocused)
                        impl.updateRememberedValue(cancelFocusListener)
                    }
                    val cancelModifier = LayoutModifiers.onFocusChanged(cancelWeighted, cancelFocusListener as (Any?) -> Unit)
                    val cancelColors: ButtonColorSet = ButtonStyles.colors(
                        ThemeSupport.colors(composer).buttonBackground,
                        ThemeSupport.colors(composer).buttonContent,
                        composer,
                        0,
                        58
                    )
                    val cancelBorder: ButtonBorderSet = ButtonStyles.border(
                        null,
                        BorderSpec(ThemeSupport.focusStyles(composer).borderColor(hairline, 1.0f), ShapeFactory.rounded(buttonRadius), 2),
                        composer,
                        5
                    )
                    ComposeHelpers.surfaceButton(
                        onCancel, cancelModifier, null, ButtonStyles.shape(ShapeFactory.rounded(buttonRadius), 6), cancelColors,
                        ButtonStyles.scale(1.05f, 5), cancelBorder, null, null,
                        ComposableLambdas.rememberLambda(-1292970609, ButtonLabelLambda(28, cancelFocused), composer),
                        composer, 805306368, 388
                    )
                    // Closes the row, column and box nodes
                    GroupHelpers.endNodes(impl, true, true, true)
                } else {
                    // On skip, none of the three nodes, the remembered slots or the buttons is
                    // touched.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The fallback passes 385, as variants 2, 7, 8, 16 and 20 do.
                val title = first as String
                val modifier = second as UiModifier
                val content = third as ComposableBlock
                val composer = p1 as UiComposer
                SectionHeaders.titledSection(title, modifier, content, composer, ThemeSupport.updateChangedFlags(385))
                return Unit
            }
        }
    }
}
