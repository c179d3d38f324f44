/*
 * One function-object class serves several composable bodies, and the arity set by the constructor
 * picks which body invoke runs. Arity 0 renders the custom theme editor, 1 builds a key-event
 * modifier with remembered scroll state, and 2 lays out three info sections above two buttons.
 * Arity 3 draws an optional icon with a label, and any other value draws a theme swatch with its
 * name. The five untyped slots are re-cast in each branch, so a slot's meaning depends on arity.
 * Every branch takes the composer from p2 and uses Compose's group, remember and skip protocol.
 */
package unnamed

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext

class ThemeDialogLambda private constructor(
    val arity: Int,
    val onSelect: Any?,
    val onDismiss: Any?,
    val withToggle: Boolean,
    val themeColors: Any?,
    val state: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * This builds arity 0. colors, the dark-mode state and the select and dismiss callbacks feed
     * CustomThemeEditor, and withToggle decides whether a dark-mode setter is supplied.
     */
    constructor(
        state: MutableValueState<Any?>,
        colors: CustomThemeColors,
        onDismiss: () -> Unit,
        onSelect: (Any?) -> Unit,
        withToggle: Boolean,
    ) : this(0, onSelect, onDismiss, withToggle, colors, state)

    /**
     * Here the caller supplies arity. It is the only constructor that can produce arity 3 or the
     * swatch body, whose slot types the other constructors do not cover. Wrongly typed arguments
     * fail with ClassCastException only when invoke runs.
     */
    constructor(
        themeColors: Any?,
        withToggle: Boolean,
        onSelect: Any?,
        onDismiss: Any?,
        state: MutableValueState<Any?>,
        arity: Int,
    ) : this(arity, onSelect, onDismiss, withToggle, themeColors, state)

    /**
     * This builds arity 2. onDismiss is the first button's action, and the second button's click
     * is a SequentialAction built from onSelect and onDismiss. Each button has its own focus
     * requester.
     */
    constructor(
        onDismiss: () -> Unit,
        themeColors: FocusRequester,
        onSelect: () -> Unit,
        state: FocusRequester,
        withToggle: Boolean,
    ) : this(2, onSelect, onDismiss, withToggle, themeColors, state)

    /**
     * This builds arity 1, with key and focus callbacks, the scroll state and a back callback for
     * the key-handling modifier. withToggle appends a key-repeat element to the result.
     */
    constructor(
        onSelect: (Any?) -> Unit,
        themeColors: (Any?) -> Unit,
        state: ScrollStateHolder,
        onDismiss: () -> Unit,
        withToggle: Boolean,
    ) : this(1, onSelect, onDismiss, withToggle, themeColors, state)

    /**
     * p1 is read only by arity 1, as the modifier to extend. p2 is the Composer in every branch
     * and p3 is the changed bitmask. Arity 1 returns a Modifier and every other branch returns
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This shared starting modifier is the root of the size, padding and spacer chains below.
        val base = ModifierRoot.base
        // rememberedValue returns this sentinel for a slot not yet written, and every remember
        // block below compares against it by identity.
        val empty = ComposerSentinel.EMPTY
        when (arity) {
            0 -> {
                val colors = themeColors as CustomThemeColors
                val select = onSelect as (Any?) -> Unit
                val dismiss = onDismiss as () -> Unit
                val isDarkState = state as MutableValueState<Any?>
                val composer = p2 as Composer
                val changed = p3 as Int
                // The value is true unless the masked bits are exactly 16. For example, changed 16
                // gives 16 and so false, while changed 17 gives 17 and changed 0 gives 0, both
                // true. shouldExecute combines it with bit 0 to choose between running the body
                // and skipToGroupEnd.
                val skippable = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skippable)) {
                    // The cast assumes the state always holds a Boolean, and the editor receives
                    // its current value.
                    val isDark = isDarkState.value as Boolean
                    val toggle: ((Any?) -> Unit)?
                    if (withToggle) {
                        impl.startGroup(-77225821)
                        val invalid = impl.changed(isDarkState)
                        var remembered = impl.rememberedValue()
                        // The setter is rebuilt on first composition or when changed() reports a
                        // different state. Otherwise the same instance is reused, so the editor's
                        // toggle argument stays stable.
                        if (invalid || remembered === empty) {
                            remembered = StateSetterLambda(28, isDarkState)
                            impl.updateRememberedValue(remembered)
                        }
                        toggle = remembered as (Any?) -> Unit
                        impl.end(false)
                    } else {
                        // With the toggle off the group is empty, and the editor receives null,
                        // meaning no dark-mode setter.
                        impl.startGroup(-77192838)
                        impl.end(false)
                        toggle = null
                    }
                    // A changed value of 0 passes no change information to the editor.
                    CustomThemeEditor(colors, isDark, select, dismiss, toggle, composer, 0)
                } else {
                    // Skipping keeps the output this group produced last time. The same applies in
                    // every branch.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val onKeyAction = onSelect as (Any?) -> Unit
                val onFocusAction = themeColors as (Any?) -> Unit
                val scrollState = state as ScrollStateHolder
                val onBack = onDismiss as () -> Unit
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                val impl = composer as ComposerImpl
                // Every remember below sits in this group and is read back in a fixed order.
                // Adding, removing or reordering one would hand each slot another slot's value.
                impl.startGroup(680161261)
                // Density is read from the composition local and is also a key of the key handler,
                // so a density change rebuilds it.
                val density = impl.consume(CompositionLocals.LocalDensity) as Density
                var rememberedScope = impl.rememberedValue()
                if (rememberedScope === empty) {
                    // The scope is created once and kept for the life of this slot. It is passed
                    // to the key handler.
                    rememberedScope = Effects.createCompositionCoroutineScope(EmptyCoroutineContext, impl)
                    impl.updateRememberedValue(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                var rememberedJob = impl.rememberedValue()
                if (rememberedJob === empty) {
                    // The holders below are plain atomics, not Compose state. Writing to them
                    // never triggers recomposition, and the disposer and handler share them by
                    // reference.
                    rememberedJob = AtomicReference<Any?>(null)
                    impl.updateRememberedValue(rememberedJob)
                }
                val scrollJob = rememberedJob as AtomicReference<Any?>
                var rememberedEvent = impl.rememberedValue()
                if (rememberedEvent === empty) {
                    rememberedEvent = AtomicReference<Any?>(null)
                    impl.updateRememberedValue(rememberedEvent)
                }
                val pendingEvent = rememberedEvent as AtomicReference<Any?>
                var rememberedDirection = impl.rememberedValue()
                if (rememberedDirection === empty) {
                    // The direction holder starts at ScrollDirection.None, the repeat counter at 0
                    // and the held flag at false.
                    rememberedDirection = AtomicReference<Any?>(ScrollDirection.None)
                    impl.updateRememberedValue(rememberedDirection)
                }
                val lastDirection = rememberedDirection as AtomicReference<Any?>
                var rememberedCount = impl.rememberedValue()
                if (rememberedCount === empty) {
                    rememberedCount = AtomicInteger(0)
                    impl.updateRememberedValue(rememberedCount)
                }
                val repeatCount = rememberedCount as AtomicInteger
                var rememberedHeld = impl.rememberedValue()
                if (rememberedHeld === empty) {
                    rememberedHeld = AtomicReference<Any?>(false)
                    impl.updateRememberedValue(rememberedHeld)
                }
                val keyHeld = rememberedHeld as AtomicReference<Any?>
                // The disposer is rebuilt only if the job or event holder instance changes. The
                // non-short-circuit or makes both changedInstance calls record their slots.
                val disposerInvalid = impl.changedInstance(scrollJob) or impl.changedInstance(pendingEvent)
                var disposer = impl.rememberedValue()
                if (disposerInvalid || disposer === empty) {
                    disposer = AtomicRefsLambda(scrollJob, pendingEvent, 11)
                    impl.updateRememberedValue(disposer)
                }
                // Keyed on Unit, the effect starts once and is disposed only when this call leaves
                // composition. Its disposer receives the job and pending-event holders.
                Effects.disposableEffect(Unit, disposer as (Any?) -> Any?, impl)
                // Every key must be checked, so the non-short-circuit `or` is used.
                val handlerInvalid = impl.changedInstance(keyHeld) or impl.changed(onKeyAction) or
                    impl.changedInstance(lastDirection) or impl.changedInstance(repeatCount) or
                    impl.changedInstance(scrollJob) or impl.changedInstance(pendingEvent) or
                    impl.changed(onFocusAction) or impl.changedInstance(scrollState) or impl.changed(onBack) or
                    impl.changed(density) or impl.changedFloat(3200.0f) or impl.changedInstance(scope) or
                    impl.changedFloat(0.048f) or impl.changedLong(160L)
                var handler = impl.rememberedValue()
                if (handlerInvalid || handler === empty) {
                    // The handler captures every holder by reference, so its direction, count and
                    // held state persist across key events without being re-remembered.
                    val keyHandler = KeyEventHandler(
                        lastDirection, repeatCount, scrollJob, scrollState, onBack, density, scope,
                        pendingEvent, onFocusAction, keyHeld, onKeyAction,
                    )
                    impl.updateRememberedValue(keyHandler)
                    handler = keyHandler
                }
                // The result is the caller's modifier with the key handler attached.
                var result = KeyInputModifiers.onKeyEvent(modifier, handler as (Any?) -> Any?)
                if (withToggle) {
                    result = ModifierOps.then(result, KeyRepeatElement(Long.MAX_VALUE))
                }
                // This closes the group opened before the remembers. It must run on this path for
                // the slot table to stay balanced.
                impl.end(false)
                return result
            }
            2 -> {
                val primaryAction = onDismiss as () -> Unit
                val primaryFocus = themeColors as FocusRequester
                val secondaryAction = onSelect as () -> Unit
                val secondaryFocus = state as FocusRequester
                val composer = p2 as Composer
                val changed = p3 as Int
                val skippable = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skippable)) {
                    // Column with the three info sections
                    val columnModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                    val spacing = SysalinSpacing.current
                    // Children are spaced by the small spacing step and aligned to the start.
                    val columnPolicy = ColumnLayout.columnMeasurePolicy(
                        Arrangements.spacedBy(spacing.small), Alignments.start, composer, 0,
                    )
                    // The key hash, local map and materialized modifier are captured before the
                    // node starts, then written into it after createNode or useNode.
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierOps.materialize(composer, columnModifier)
                    val factory = UiNodeOps.nodeFactory
                    // startReusableNode, then createNode or useNode, then end(true) brackets one
                    // layout node. inserting is true on first composition, so the node is created
                    // then and reused later.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setPolicy = UiNodeOps.setMeasurePolicy
                    // The writes run in the same order for every node in this class: measure
                    // policy, locals, key hash, key-hash apply, modifier.
                    Updater.update(composer, columnPolicy, setPolicy)
                    val setLocals = UiNodeOps.setLocalMap
                    Updater.update(composer, localMap, setLocals)
                    val setKeyHash = UiNodeOps.setCompositeKeyHash
                    Updater.update(composer, keyHash, setKeyHash)
                    val applyKeyHash = UiNodeOps.applyKeyHash
                    Updater.applyOnce(composer, applyKeyHash)
                    val setModifier = UiNodeOps.setModifier
                    Updater.update(composer, materialized, setModifier)
                    // Each infoSection receives two strings resolved through stringResource in the
                    // current composition. The three calls appear in the column in this order.
                    DialogTexts.infoSection(
                        Resources.stringResource(2131823197, composer),
                        Resources.stringResource(2131823196, composer),
                        composer, 0,
                    )
                    DialogTexts.infoSection(
                        Resources.stringResource(2131823202, composer),
                        Resources.stringResource(2131823201, composer),
                        composer, 0,
                    )
                    DialogTexts.infoSection(
                        Resources.stringResource(2131823200, composer),
                        Resources.stringResource(2131823199, composer),
                        composer, 0,
                    )
                    // This closes the column node. The spacer that follows is its sibling, not a
                    // child.
                    impl.end(true)
                    // The spacer's modifier is built from spacing.large.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(base, spacing.large))
                    // Row with the two buttons
                    val rowModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                    // The row spaces the buttons by the small step and aligns them to the top.
                    val rowPolicy = RowLayout.rowMeasurePolicy(
                        Arrangements.spacedBy(spacing.small), Alignments.top, composer, 0,
                    )
                    val rowKeyHash = impl.compoundKeyHash.hashCode()
                    val rowLocalMap = impl.currentLocalMap()
                    val rowMaterialized = ModifierOps.materialize(composer, rowModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.update(composer, rowPolicy, setPolicy)
                    Updater.update(composer, rowLocalMap, setLocals)
                    // These are the same key-hash writes as in the column, done through the
                    // NodeUpdates helper, which takes both key-hash setters.
                    NodeUpdates.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    Updater.update(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Both buttons carry weight 1.0 with fill true, and coerceAtMost leaves 1.0
                    // unchanged. Two equal weights split the row's width, after the small gap, in
                    // half each.
                    val primaryModifier = UiComponents.focusRequester(
                        WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), primaryFocus,
                    )
                    val colorsLocal = SysalinColorsLocal.LocalSysalinColors
                    // Both buttons use identical colours, read on each composition from the
                    // scheme's surface and textPrimary. The remaining arguments are passed through
                    // as they stand.
                    UiComponents.button(
                        primaryAction, primaryModifier, false, null, null,
                        ButtonColorsDefaults.colors(
                            (impl.consume(colorsLocal) as SysalinColorScheme).surface,
                            (impl.consume(colorsLocal) as SysalinColorScheme).textPrimary,
                            0L, 0L, 0L, 0L, composer, 252,
                        ),
                        null, null,
                        ComposeHelpers.composableLambda(1627958197, DialogButtonContent(withToggle, 17), composer),
                        composer, 0, 384, 3964,
                    )
                    // The combined click is remembered and rebuilt only when either callback
                    // changes, so the second button keeps a stable lambda otherwise.
                    val actionInvalid = impl.changed(secondaryAction) or impl.changed(primaryAction)
                    var combined = impl.rememberedValue()
                    if (actionInvalid || combined === empty) {
                        combined = SequentialAction(secondaryAction, primaryAction, 3)
                        impl.updateRememberedValue(combined)
                    }
                    val secondaryClick = combined as () -> Unit
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    UiComponents.button(
                        secondaryClick,
                        UiComponents.focusRequester(
                            WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), secondaryFocus,
                        ),
                        false, null, null,
                        ButtonColorsDefaults.colors(
                            (impl.consume(colorsLocal) as SysalinColorScheme).surface,
                            (impl.consume(colorsLocal) as SysalinColorScheme).textPrimary,
                            0L, 0L, 0L, 0L, composer, 252,
                        ),
                        null, null,
                        ComposeHelpers.composableLambda(-818948180, DialogButtonContent(withToggle, 18), composer),
                        composer, 0, 384, 3964,
                    )
                    // This closes the row node.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val icon = themeColors as ImageVector?
                val label = onSelect as String
                val colorState = onDismiss as ValueState<Any?>
                val focusedState = state as MutableValueState<Any?>
                val composer = p2 as Composer
                val changed = p3 as Int
                val skippable = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skippable)) {
                    val rowModifier = Paddings.paddingSymmetric(base, 18f, 10f)
                    val verticalAlignment = Alignments.centerVertically
                    // Children are arranged from the start and centred vertically.
                    val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierOps.materialize(composer, rowModifier)
                    val factory = UiNodeOps.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.update(composer, rowPolicy, UiNodeOps.setMeasurePolicy)
                    Updater.update(composer, localMap, UiNodeOps.setLocalMap)
                    Updater.update(composer, keyHash, UiNodeOps.setCompositeKeyHash)
                    Updater.applyOnce(composer, UiNodeOps.applyKeyHash)
                    Updater.update(composer, materialized, UiNodeOps.setModifier)
                    // The icon is optional. The two groups with distinct keys keep slot positions
                    // consistent when icon switches between null and non-null.
                    if (icon != null) {
                        impl.startGroup(-782591710)
                        // The icon tint and the label colour both come from colorState, so one
                        // change to that state recolours both.
                        val tint = (colorState.value as ColorValue).value
                        IconComposables.icon(
                            icon, null, androidx.compose.foundation.layout.b.n(base, 16f), tint, composer, 432, 0,
                        )
                        // A spacer built from the medium spacing step separates the icon from the
                        // label, and it exists only when an icon is drawn.
                        Spacers.spacer(
                            composer, androidx.compose.foundation.layout.b.q(base, SysalinSpacing.current.medium),
                        )
                        impl.end(false)
                    } else {
                        impl.startGroup(-782295722)
                        impl.end(false)
                    }
                    val typographyLocal = TypographyLocals.LocalTypography
                    // The weight is medium only when withToggle and the focused state are both
                    // false, and either one being true gives semiBold. For example, withToggle
                    // false with focused true gives semiBold.
                    val style = TextStyle.copy(
                        (impl.consume(typographyLocal) as TypographyScheme).titleSmall, 0L, 0L,
                        if (!withToggle && !(focusedState.value as Boolean)) FontWeight.medium else FontWeight.semiBold,
                        null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211,
                    )
                    // The label is drawn in colorState's colour with the style chosen above.
                    TextComposables.text(
                        label, null, (colorState.value as ColorValue).value, 0L, null, null, 0L, null, 0L, 2,
                        false, 1, 0, null, style, composer, 0, 3120, 55290,
                    )
                    // This closes the row node.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val label = themeColors as String
                val swatch = onSelect as ThemeSwatch
                val theme = onDismiss as AppTheme
                val focusedState = state as MutableValueState<Any?>
                val composer = p2 as Composer
                val changed = p3 as Int
                val skippable = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skippable)) {
                    val fill = androidx.compose.foundation.layout.b.f(base, 1.0f)
                    // The semantics block is rebuilt when the label or withToggle changes, so the
                    // semantics properties track both.
                    val semanticsInvalid = impl.changed(label) or impl.changedBoolean(withToggle)
                    var semanticsBlock = impl.rememberedValue()
                    if (semanticsInvalid || semanticsBlock === empty) {
                        semanticsBlock = SemanticsLambda(label, withToggle, 9)
                        impl.updateRememberedValue(semanticsBlock)
                    }
                    val withSemantics = SemanticsModifiers.semantics(fill, semanticsBlock as (Any?) -> Any?)
                    val spacing = SysalinSpacing.current
                    // The semantics modifier is padded with the medium and small spacing steps.
                    val padded = Paddings.paddingSymmetric(withSemantics, spacing.medium, spacing.small)
                    val horizontalAlignment = Alignments.centerHorizontally
                    // The column stacks the swatch, spacer and name from the top and centres them
                    // horizontally.
                    val columnPolicy = ColumnLayout.columnMeasurePolicy(
                        Arrangements.top, horizontalAlignment, composer, 48,
                    )
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierOps.materialize(composer, padded)
                    val factory = UiNodeOps.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setPolicy = UiNodeOps.setMeasurePolicy
                    Updater.update(composer, columnPolicy, setPolicy)
                    val setLocals = UiNodeOps.setLocalMap
                    Updater.update(composer, localMap, setLocals)
                    val setKeyHash = UiNodeOps.setCompositeKeyHash
                    Updater.update(composer, keyHash, setKeyHash)
                    val applyKeyHash = UiNodeOps.applyKeyHash
                    Updater.applyOnce(composer, applyKeyHash)
                    val setModifier = UiNodeOps.setModifier
                    Updater.update(composer, materialized, setModifier)
                    // Round colour swatch, with a check mark when selected
                    val swatchModifier = UiComponents.background(
                        ClipModifiers.clip(androidx.compose.foundation.layout.b.n(base, 40f), Shapes.circle),
                        ThemeSwatches.fill(swatch), null, 6,
                    )
                    // A box policy centres its single child, the check icon, inside the swatch.
                    val boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.center, false)
                    val boxKeyHash = impl.compoundKeyHash.hashCode()
                    val boxLocalMap = impl.currentLocalMap()
                    val boxMaterialized = ModifierOps.materialize(composer, swatchModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.update(composer, boxPolicy, setPolicy)
                    Updater.update(composer, boxLocalMap, setLocals)
                    NodeUpdates.setCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    Updater.update(composer, boxMaterialized, setModifier)
                    // In this branch withToggle alone decides whether the check icon is drawn,
                    // tinted with swatch.contentColor. The two groups keep the slots aligned when
                    // it flips.
                    if (withToggle) {
                        impl.startGroup(-1289864089)
                        val checkIcon = ComposeHelpers.checkIcon()
                        // The icon's content description is resolved from a string resource in the
                        // current composition.
                        val description = Resources.stringResource(2131821101, composer)
                        val tint = swatch.contentColor
                        IconComposables.icon(
                            checkIcon, description, androidx.compose.foundation.layout.b.n(base, 20f), tint,
                            composer, 384, 0,
                        )
                        impl.end(false)
                    } else {
                        impl.startGroup(-1289580036)
                        impl.end(false)
                    }
                    // This closes the swatch box. The spacer and theme name below are further
                    // children of the outer column.
                    impl.end(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(base, spacing.medium))
                    // The theme's display name is resolved through ThemeNames in the current
                    // composition.
                    val themeName = ThemeNames.displayName(theme, composer)
                    val typographyLocal = TypographyLocals.LocalTypography
                    val style = (impl.consume(typographyLocal) as TypographyScheme).bodyLarge
                    val textColor: Long
                    // textSecondary is used only when the item is neither focused nor flagged by
                    // withToggle, and either flag gives textPrimary. For example, unfocused with
                    // withToggle true gives textPrimary.
                    if (!(focusedState.value as Boolean) && !withToggle) {
                        impl.startGroup(-545620147)
                        textColor = (impl.consume(SysalinColorsLocal.LocalSysalinColors) as SysalinColorScheme).textSecondary.value.toLong()
                    } else {
                        impl.startGroup(-545621269)
                        textColor = (impl.consume(SysalinColorsLocal.LocalSysalinColors) as SysalinColorScheme).textPrimary.value.toLong()
                    }
                    // A single end closes whichever group the if opened, because each branch
                    // starts exactly one.
                    impl.end(false)
                    TextComposables.text(
                        themeName, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, style,
                        composer, 0, 3072, 57338,
                    )
                    // This closes the outer column node.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
