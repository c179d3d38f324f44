/*
 * Builds a theme-color editor in Compose by calling the composer's group, remember-slot and node
 * APIs directly. ColorPickerDialog remembers a spacing value and a boolean state derived from
 * useAlpha and the colors, then provides the spacing as a local around its content lambda.
 * CustomThemeEditor owns the editing state: a copy of the colors, the selected swatch index, an
 * input-dialog flag, a return-focus flag and five focus targets. It lays out an optional mode row,
 * the swatches, the picker, a preview card, a ColorSummary panel and a row with dismiss and save
 * buttons, followed by the optional input dialog. ColorSummary and ColorSwatchItem are leaf
 * composables fed from that state. Each function packs per-argument change flags into an int,
 * skips its body when every argument reports unchanged, and registers a restart block that holds
 * its arguments.
 */
package unnamed

import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * The content lambda receives the remembered boolean state, the colors, both callbacks and
 * useAlpha. It runs inside a provider that supplies the remembered spacing.
 */
public fun ColorPickerDialog(
    initialColors: CustomThemeColors,
    useAlpha: Boolean,
    onSave: Function1<CustomThemeColors, Unit>,
    onDismiss: Function0<Unit>,
    parentComposer: Composer?,
    changed: Int
) {
    val composer = parentComposer as ComposerImpl
    composer.startRestartGroup(-317426020)
    // Each argument gets a 3-bit slot above bit 0. The values 2, 16, 128 and 1024 mean the
    // argument equals its value from the last composition; 4, 32, 256 and 2048 mean it differs.
    // Bits the caller already set in changed are kept by the or.
    val i = changed or (if (composer.changed(initialColors)) 4 else 2) or (if (composer.changedBoolean(useAlpha)) 32 else 16) or (if (composer.changedInstance(onSave)) 256 else 128) or (if (composer.changedInstance(onDismiss)) 2048 else 1024)
    // The body runs unless the masked flags equal the all-same pattern. For example, four
    // unchanged arguments give 2|16|128|1024 = 1170, which matches, so skipToGroupEnd is taken
    // instead.
    if (composer.shouldExecute(i and 1, (i and 0x493) != 1170)) {
        // True only when the useAlpha slot (bits 4-6) holds the differs value 32.
        val alphaChanged = (i and 0x70) == 32
        // Each rememberedValue call reads the next slot in sequence, so the remembered values here
        // must be read in the same order on every composition.
        val remembered = composer.rememberedValue()
        val empty = EmptyMarker.empty
        // Recreated whenever useAlpha changes
        val mutableState = (if (alphaChanged || remembered === empty) StateRemember.rememberState(useAlpha && !initialColors.isSolid(), composer) else remembered) as MutableState<*>
        var spacingValue = composer.rememberedValue()
        // No argument keys this value, so it is computed from the default palettes on first
        // composition and then reused as stored.
        if (spacingValue === empty) {
            spacingValue = ComposeUiUtils.toSpacing(ThemePalettes.defaults)
            composer.updateRememberedValue(spacingValue)
        }
        val spacing = spacingValue as Spacing
        // Everything under the provider, including the remembered content lambda, reads the
        // spacing through localSpacing.
        ComposableLambdas.provideLocal(SysalinThemeProvider.localSpacing.withValue(spacing), ComposableLambdas.rememberLambda(-1139139748, ThemeComposableLambda(mutableState, initialColors, onDismiss, onSave, useAlpha), composer), composer, 56)
    } else {
        composer.skipToGroupEnd()
    }
    // When a scope is returned, it stores a block that reruns this function alone. The block holds
    // the same arguments and the caller's original changed value, not the merged flags.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = PendingChange(initialColors, useAlpha, onSave, onDismiss, changed)
    }
}

/**
 * onReset may be null. When it is present, a row of two mode options is shown, and each option's
 * click handler is built from onReset and that option.
 */
public fun CustomThemeEditor(
    colors: CustomThemeColors,
    useAlpha: Boolean,
    onSave: Function1<CustomThemeColors, Unit>,
    onDismiss: Function0<Unit>,
    onReset: Function1<Boolean, Unit>?,
    parentComposer: Composer?,
    changed: Int
) {
    val rowAlignment = Alignments.rowAlignment
    val columnAlignment = Alignments.columnAlignment
    val composer = parentComposer as ComposerImpl
    composer.startRestartGroup(692773518)
    // The five slots are colors, useAlpha, onSave, onDismiss and onReset, at bits 1-3, 4-6, 7-9,
    // 10-12 and 13-15.
    val i = changed or (if (composer.changed(colors)) 4 else 2) or (if (composer.changedBoolean(useAlpha)) 32 else 16) or (if (composer.changedInstance(onSave)) 256 else 128) or (if (composer.changedInstance(onDismiss)) 2048 else 1024) or (if (composer.changedInstance(onReset)) 16384 else 8192)
    // All five arguments unchanged give 2|16|128|1024|8192 = 9362. That is the only value under
    // mask 0x2493 that skips the body.
    if (composer.shouldExecute(i and 1, (i and 0x2493) != 9362)) {
        var colorsValue = composer.rememberedValue()
        val empty = EmptyMarker.empty
        // The state is seeded from colors only when its slot is empty, so later colors arguments
        // do not overwrite edits held in the state.
        if (colorsValue === empty) {
            colorsValue = MutableStates.mutableStateOf(colors)
            composer.updateRememberedValue(colorsValue)
        }
        val mutableState = colorsValue as MutableState<*>
        val custom: CustomThemeColors
        // custom is recomputed on every composition from the state. In solid mode it is rebuilt
        // through solid() from the state's second field.
        if (useAlpha) {
            custom = mutableState.value as CustomThemeColors
        } else {
            custom = CustomThemeColors.Companion.solid((mutableState.value as CustomThemeColors).second)
        }
        val alphaFlags = i and 0x70
        // The following states are reset whenever useAlpha changes
        var indexValue = composer.rememberedValue()
        // Resetting to 0 on a mode switch starts the colors lookup from the first entry of
        // whichever list the new mode builds.
        if (alphaFlags == 32 || indexValue === empty) {
            indexValue = MutableStates.mutableStateOf(0)
            composer.updateRememberedValue(indexValue)
        }
        val selectedIndex = indexValue as MutableState<*>
        var dialogValue = composer.rememberedValue()
        if (alphaFlags == 32 || dialogValue === empty) {
            dialogValue = MutableStates.mutableStateOf(false)
            composer.updateRememberedValue(dialogValue)
        }
        val showInputDialog = dialogValue as MutableState<*>
        var returnFocusValue = composer.rememberedValue()
        if (alphaFlags == 32 || returnFocusValue === empty) {
            returnFocusValue = MutableStates.mutableStateOf(false)
            composer.updateRememberedValue(returnFocusValue)
        }
        val returnFocus = returnFocusValue as MutableState<*>
        // Each focus target comes from lq0.d(composer) when its slot is empty and is otherwise
        // reused. They are attached in turn to the mode row, swatch row, picker, preview card and
        // action row.
        val swatchFocusValue = composer.rememberedValue()
        val swatchFocus = (if (swatchFocusValue === empty) lq0.d(composer) else swatchFocusValue) as FocusTarget
        val pickerFocusValue = composer.rememberedValue()
        val pickerFocus = (if (pickerFocusValue === empty) lq0.d(composer) else pickerFocusValue) as FocusTarget
        val modeFocusValue = composer.rememberedValue()
        val modeFocus = (if (modeFocusValue === empty) lq0.d(composer) else modeFocusValue) as FocusTarget
        val previewFocusValue = composer.rememberedValue()
        val previewFocus = (if (previewFocusValue === empty) lq0.d(composer) else previewFocusValue) as FocusTarget
        val actionsFocusValue = composer.rememberedValue()
        val actionsFocus = (if (actionsFocusValue === empty) lq0.d(composer) else actionsFocusValue) as FocusTarget
        // selectedIndex must lie inside custom.colors. For example, index 2 of three colors reads
        // the third entry. The resulting int feeds the picker, the preview card body and the input
        // dialog.
        val intValue = (custom.colors.get((selectedIndex.value as Number).toInt()) as Number).toInt()
        val unit = Unit
        // This is the onReset slot. The value 16384 means onReset differs, which rebuilds the
        // effect lambda and each mode option's click handler.
        val resetFlags = 0xe000 and i
        // The effect lambda captures onReset, useAlpha and the mode, swatch and picker focus
        // targets. It is rebuilt when onReset or useAlpha is flagged as changed, although its
        // launch key stays Unit.
        val effectKeysChanged = (resetFlags == 16384) or (alphaFlags == 32)
        var effectValue = composer.rememberedValue()
        if (effectKeysChanged || effectValue === empty) {
            effectValue = ThemeEditorEffects(onReset, modeFocus, useAlpha, swatchFocus, pickerFocus, null)
            composer.updateRememberedValue(effectValue)
        }
        Effects.launchedEffect(composer, unit, effectValue as Function2<Any?, Any?, Any?>)
        val dialogShown = showInputDialog.value as Boolean
        // composer.changed on a state compares the state objects themselves, not their values.
        // Toggling the dialog therefore does not rebuild this lambda.
        val syncKeysChanged = composer.changed(showInputDialog) or composer.changed(returnFocus)
        var syncValue = composer.rememberedValue()
        if (syncKeysChanged || syncValue === empty) {
            syncValue = LaunchCollectionSync(11, previewFocus, showInputDialog, returnFocus, null, false)
            composer.updateRememberedValue(syncValue)
        }
        // The effect is keyed on the current open flag, so it gets a new key each time the input
        // dialog opens or closes. It receives the preview focus target and both flags.
        Effects.launchedEffect(composer, dialogShown, syncValue as Function2<Any?, Any?, Any?>)
        val defaultArrangement = IconStyles.defaultArrangement
        val columnPolicy = BoxLayouts.columnPolicy(IconStyles.spacedBy(AppDimens.defaults.columnGap), columnAlignment, composer, 0)
        val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
        val compositionLocalMap = composer.currentCompositionLocalMap()
        val modifier = Modifier.Companion
        val materializeModifier = ComposeHelper.materializeModifier(composer, modifier)
        val nodeFactory = ComposeNodeFactory2.nodeFactory
        // The node is created on first insertion and reused after that. Its measure policy,
        // locals, key hash and modifier are then applied in this order before any child is
        // emitted.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeNodeFactory2.setMeasurePolicy
        ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = ComposeNodeFactory2.setLocalMap
        ComposerSetters.set(composer, compositionLocalMap, setLocalMap)
        val setCompositeKeyHash = ComposeNodeFactory2.setCompositeKeyHash
        ComposerSetters.set(composer, hashCode, setCompositeKeyHash)
        val keyHashHook = ComposeNodeFactory2.keyHashHook
        ComposerSetters.update(composer, keyHashHook)
        val setModifier = ComposeNodeFactory2.setModifier
        ComposerSetters.set(composer, materializeModifier, setModifier)
        // Each branch opens a replace group with its own key. The empty branch still opens and
        // closes one, so the slot table has the same shape whichever branch ran.
        if (onReset != null) {
            composer.startReplaceGroup(1341922909)
            val modeModifier = SwitchRow.attachRequester(SemanticsModifiers.semantics(modifier, false, ContinuationOwner(9)), modeFocus)
            val modeRowPolicy = RowColumnPolicies.rowPolicy(IconStyles.spacedBy(8f), rowAlignment, composer, 6)
            val modeHashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
            val modeLocalMap = composer.currentCompositionLocalMap()
            val modeMaterialized = ComposeHelper.materializeModifier(composer, modeModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposerSetters.set(composer, modeRowPolicy, setMeasurePolicy)
            ComposerSetters.set(composer, modeLocalMap, setLocalMap)
            lq0.u(modeHashCode, composer, setCompositeKeyHash, composer, keyHashHook)
            ComposerSetters.set(composer, modeMaterialized, setModifier)
            composer.startReplaceGroup(-1641767707)
            // Options are emitted as true and then false. The option equal to useAlpha is marked
            // selected, and only that option is linked to the mode focus target.
            for (option in listOf(true, false)) {
                val equal = useAlpha == option
                val text = StringResources2.stringResource(if (option) 2131821547 else 2131821548, composer)
                // The click handler is remembered per option and rebuilt when onReset differs or
                // the option's flag changes.
                val clickKeysChanged = (resetFlags == 16384) or composer.changedBoolean(option)
                var clickValue = composer.rememberedValue()
                if (clickKeysChanged || clickValue === empty) {
                    clickValue = ProgressTracker(1, onReset, option)
                    composer.updateRememberedValue(clickValue)
                }
                val function0 = clickValue as Function0<Unit>
                val modifier2 = if (equal) Brush.linkRequester(modifier, modeFocus) else modifier
                // The toggle semantics depend only on whether this option is the selected one.
                val selectedChanged = composer.changedBoolean(equal)
                var semanticsValue = composer.rememberedValue()
                if (selectedChanged || semanticsValue === empty) {
                    semanticsValue = ToggleSemanticsLambda(equal, 11)
                    composer.updateRememberedValue(semanticsValue)
                }
                SwitchRow.toggleOption(text, equal, function0, SemanticsModifiers.semantics(modifier2, false, semanticsValue as Function1<Any?, Unit>), null, false, composer, 0, 48)
            }
            // Closes the groups and the mode-row node opened for this branch.
            CollectionsUtils.endGroups(composer, false, true, false)
        } else {
            composer.startReplaceGroup(1342938686)
            composer.end(false)
        }
        val contentSpacing = IconStyles.spacedBy(24f)
        // Min intrinsic height makes the row's height follow its children's minimum intrinsic
        // heights, so the left column and the summary panel line up.
        val fillMaxWidth = Modifiers.intrinsicHeight(androidx.compose.foundation.layout.b.f(modifier, 1.0f), IntrinsicSizeMode.Min)
        val contentRowPolicy = RowColumnPolicies.rowPolicy(contentSpacing, rowAlignment, composer, 6)
        val contentHashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
        val contentLocalMap = composer.currentCompositionLocalMap()
        val contentMaterialized = ComposeHelper.materializeModifier(composer, fillMaxWidth)
        val contentFactory = ComposeNodeFactory2.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(contentFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy2 = ComposeNodeFactory2.setMeasurePolicy
        ComposerSetters.set(composer, contentRowPolicy, setMeasurePolicy2)
        val setLocalMap2 = ComposeNodeFactory2.setLocalMap
        ComposerSetters.set(composer, contentLocalMap, setLocalMap2)
        val setCompositeKeyHash2 = ComposeNodeFactory2.setCompositeKeyHash
        ComposerSetters.set(composer, contentHashCode, setCompositeKeyHash2)
        val keyHashHook2 = ComposeNodeFactory2.keyHashHook
        ComposerSetters.update(composer, keyHashHook2)
        val setModifier2 = ComposeNodeFactory2.setModifier
        ComposerSetters.set(composer, contentMaterialized, setModifier2)
        val rowScope = ContentColor.instance
        // The left column's weight of 1.25 is set against the summary's 1.0. It gets 1.25/2.25,
        // about 56%, of the row's remaining width.
        val weight = rowScope.weight(modifier, 1.25f, true)
        val gap = 10f
        val leftColumnPolicy = BoxLayouts.columnPolicy(IconStyles.spacedBy(gap), columnAlignment, composer, 6)
        val leftHashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
        val leftLocalMap = composer.currentCompositionLocalMap()
        val leftMaterialized = ComposeHelper.materializeModifier(composer, weight)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(contentFactory)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, leftColumnPolicy, setMeasurePolicy2)
        ComposerSetters.set(composer, leftLocalMap, setLocalMap2)
        lq0.u(leftHashCode, composer, setCompositeKeyHash2, composer, keyHashHook2)
        ComposerSetters.set(composer, leftMaterialized, setModifier2)
        // The swatch row appears only in alpha mode. Solid mode shows the picker without it.
        if (useAlpha) {
            composer.startReplaceGroup(-1692080678)
            val swatchRowModifier = SwitchRow.attachRequester(modifier, swatchFocus)
            val swatchRowPolicy = RowColumnPolicies.rowPolicy(IconStyles.spacedBy(8f), rowAlignment, composer, 6)
            val swatchHashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
            val swatchLocalMap = composer.currentCompositionLocalMap()
            val swatchMaterialized = ComposeHelper.materializeModifier(composer, swatchRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(contentFactory)
            } else {
                composer.useNode()
            }
            ComposerSetters.set(composer, swatchRowPolicy, setMeasurePolicy2)
            ComposerSetters.set(composer, swatchLocalMap, setLocalMap2)
            lq0.u(swatchHashCode, composer, setCompositeKeyHash2, composer, keyHashHook2)
            ComposerSetters.set(composer, swatchMaterialized, setModifier2)
            composer.startReplaceGroup(553597538)
            // Each color gets one equal-weight swatch, and only the first links to swatchFocus.
            // Each click handler is rebuilt when its index changes or the selected-index state
            // object is replaced.
            custom.colors.forEachIndexed { index, color ->
                val colorValue = (color as Number).toInt()
                val isSelected = index == (selectedIndex.value as Number).toInt()
                val selectKeysChanged = composer.changed(selectedIndex) or composer.changedInt(index)
                var selectValue = composer.rememberedValue()
                if (selectKeysChanged || selectValue === empty) {
                    selectValue = ThemeColorUpdater(index, selectedIndex)
                    composer.updateRememberedValue(selectValue)
                }
                ColorSwatchItem(index, colorValue, isSelected, selectValue as Function0<Unit>, rowScope.weight(modifier, 1.0f, true).then(if (index == 0) Brush.linkRequester(modifier, swatchFocus) else modifier), composer, 0)
            }
            CollectionsUtils.endGroups(composer, false, true, false)
        } else {
            composer.startReplaceGroup(-1691240764)
            composer.end(false)
        }
        val selected = (selectedIndex.value as Number).toInt()
        // The change handler captures useAlpha, the colors state and the selected-index state. It
        // is rebuilt on a mode switch or when the selected-index state object changes, not when
        // its value changes.
        val changeKeysChanged = (alphaFlags == 32) or composer.changed(selectedIndex)
        var changeValue = composer.rememberedValue()
        if (changeKeysChanged || changeValue === empty) {
            changeValue = ColorChangeLambda(useAlpha, mutableState, selectedIndex)
            composer.updateRememberedValue(changeValue)
        }
        ColorPickerPanel.show(intValue, selected, changeValue as Function1<Any?, Unit>, pickerFocus, null, composer, 3072)
        val previewModifier = Brush.linkRequester(androidx.compose.foundation.layout.b.f(modifier, 1.0f), previewFocus)
        val defaultCardShape = CardStyles.defaultShape
        val colorsLocal = SysalinThemeProvider.localColors
        // Both card color arguments use the theme's cardBackground.
        val cardColors = CardStyles.colors((composer.consume(colorsLocal) as AppColors).cardBackground, (composer.consume(colorsLocal) as AppColors).cardBackground, composer, 0, 58)
        val cardShape = CardStyles.shape(CardCorners.rounded(gap), 6)
        val noBorder = Border.none
        val defaultColorMode = ColorUtils.defaultMode
        val foreground = ColorUtils.foreground
        val borderStroke = Brush.border(foreground, 2f)
        val borderShape = CardCorners.rounded(gap)
        // The border is a 2-wide foreground stroke on the same 10-radius rounded shape the card
        // uses.
        val cardBorder = CardStyles.border(null, Border(borderStroke, borderShape, 2), composer, 5)
        val cardScale = CardStyles.scale(1.0f, 1)
        val openKeysChanged = composer.changed(returnFocus) or composer.changed(showInputDialog)
        var openValue = composer.rememberedValue()
        if (openKeysChanged || openValue === empty) {
            // The handler that opens the dialog is built from the return-focus and dialog flags.
            // It is rebuilt only if either state object is replaced.
            openValue = ClickWrapper(returnFocus, showInputDialog, 2)
            composer.updateRememberedValue(openValue)
        }
        // The card body is a remembered lambda that draws the selected color, intValue.
        ComposeHelper.clickableCard(openValue as Function0<Unit>, previewModifier, null, cardShape, cardColors, cardScale, cardBorder, null, null, ComposableLambdas.rememberLambda(1790820692, ColorSummaryBody(intValue, 0), composer), composer, 805306368, 388)
        // This closes the left column. ColorSummary then takes the remaining weight of 1.0 in the
        // content row.
        composer.end(true)
        ColorSummary(custom, androidx.compose.foundation.layout.b.c(rowScope.weight(modifier, 1.0f, true), 1.0f), composer, 0)
        // Closes the content row.
        composer.end(true)
        val actionsModifier = SwitchRow.attachRequester(androidx.compose.foundation.layout.b.f(modifier, 1.0f), actionsFocus)
        val actionRowAlignment = Alignments.actionRowAlignment
        val actionsRowPolicy = RowColumnPolicies.rowPolicy(IconStyles.spacedBy(12f), actionRowAlignment, composer, 54)
        val actionsHashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
        val actionsLocalMap = composer.currentCompositionLocalMap()
        val actionsMaterialized = ComposeHelper.materializeModifier(composer, actionsModifier)
        val actionsFactory = ComposeNodeFactory2.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(actionsFactory)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, actionsRowPolicy, ComposeNodeFactory2.setMeasurePolicy)
        ComposerSetters.set(composer, actionsLocalMap, ComposeNodeFactory2.setLocalMap)
        ComposerSetters.set(composer, actionsHashCode, ComposeNodeFactory2.setCompositeKeyHash)
        ComposerSetters.update(composer, ComposeNodeFactory2.keyHashHook)
        ComposerSetters.set(composer, actionsMaterialized, ComposeNodeFactory2.setModifier)
        val title = StringResources2.stringResource(2131821551, composer)
        val titleStyle = (composer.consume(TypographyLocal.current) as TypographySet).bodyStyle
        val titleColor = (composer.consume(colorsLocal) as AppColors).textColor
        if (!(1.0f > 0.0)) {
            Preconditions.fail("invalid weight; must be greater than zero")
        }
        val coerceAtMost = 1.0f.coerceAtMost(Float.MAX_VALUE)
        // With weight 1 and fill enabled, the title takes all leftover width in the action row, so
        // both buttons sit after it.
        TextStyles.text(title, WeightElement(coerceAtMost, true), titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65528)
        val buttonSize = 36f
        // The dismiss button is 36 in size and is linked to actionsFocus. Its key handler is
        // remembered once with the preview focus target.
        val dismissModifier = Brush.linkRequester(androidx.compose.foundation.layout.b.h(modifier, buttonSize), actionsFocus)
        var dismissKeyValue = composer.rememberedValue()
        if (dismissKeyValue === empty) {
            dismissKeyValue = KeyHandlerLambda(previewFocus, 14)
            composer.updateRememberedValue(dismissKeyValue)
        }
        // (i shr 9) and 0xe moves the onDismiss slot into bits 1-3, the button's first-argument
        // slot. For example, a changed onDismiss sets 2048, which becomes 4.
        Brush.button(onDismiss, Modifiers.onKey(dismissModifier, dismissKeyValue as Function1<Any?, Boolean>), false, null, null, null, null, null, AddonScreensKt.dismissContent, composer, (i shr 9) and 0xe, 384, 4092)
        val onSaveChanged = (i and 0x380) == 256
        // The handler is rebuilt whenever custom changes or onSave is flagged as changed. The save
        // click is therefore built from the colors currently shown, which in solid mode are the
        // solid set.
        val saveKeysChanged = composer.changed(custom) or onSaveChanged
        var saveValue = composer.rememberedValue()
        if (saveKeysChanged || saveValue === empty) {
            saveValue = CollectionEditorArgs(onSave, custom, 19)
            composer.updateRememberedValue(saveValue)
        }
        val saveClick = saveValue as Function0<Unit>
        val saveModifier = androidx.compose.foundation.layout.b.h(modifier, buttonSize)
        var saveKeyValue = composer.rememberedValue()
        if (saveKeyValue === empty) {
            saveKeyValue = KeyHandlerLambda(previewFocus, 15)
            composer.updateRememberedValue(saveKeyValue)
        }
        val saveKeyModifier = Modifiers.onKey(saveModifier, saveKeyValue as Function1<Any?, Boolean>)
        val buttonShape = ButtonDefaults.shape
        val background = ColorUtils.background
        Brush.button(saveClick, saveKeyModifier, false, null, null, ButtonDefaults.colors(foreground, background, foreground, background, 0L, 0L, composer, 240), null, null, AddonScreensKt.saveContent, composer, 0, 384, 3964)
        // These close the action row and then the outer column, so the input dialog below is
        // emitted outside the column.
        composer.end(true)
        composer.end(true)
        // The dialog is emitted only while the dialog flag is true.
        if (showInputDialog.value as Boolean) {
            composer.startReplaceGroup(1105453120)
            val alphaChanged = alphaFlags == 32
            // The input handler receives useAlpha, the colors state, the selected-index state and
            // the dialog flag. It is rebuilt on a mode switch or when either state object changes.
            val inputKeysChanged = composer.changed(selectedIndex) or alphaChanged or composer.changed(showInputDialog)
            var inputValue = composer.rememberedValue()
            if (inputKeysChanged || inputValue === empty) {
                inputValue = ColorInputLambda(useAlpha, mutableState, selectedIndex, showInputDialog)
                composer.updateRememberedValue(inputValue)
            }
            val function4 = inputValue as Function1<Any?, Unit>
            val closeKeysChanged = composer.changed(showInputDialog)
            var closeValue = composer.rememberedValue()
            if (closeKeysChanged || closeValue === empty) {
                closeValue = ObjectSetter(28, showInputDialog)
                composer.updateRememberedValue(closeValue)
            }
            // The dialog starts from intValue, the color currently selected.
            CreditFilterKt.colorInputDialog(intValue, function4, closeValue as Function0<Unit>, composer, 0)
            composer.end(false)
        } else {
            composer.startReplaceGroup(1105687604)
            composer.end(false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The stored block reruns this editor alone with its original arguments and the caller's
        // changed value.
        scope.updateBlock = ThemeComposableLambda(colors, useAlpha, onSave, onDismiss, onReset, changed)
    }
}

/**
 * Draws a titled panel and a preview box, both colored from a scheme derived from colors.
 */
public fun ColorSummary(colors: CustomThemeColors, modifier: Modifier2, parentComposer: Composer?, changed: Int) {
    val composer = parentComposer as ComposerImpl
    composer.startRestartGroup(-1322004924)
    val i = changed or (if (composer.changed(colors)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16)
    // Two slots give an all-same pattern of 2|16 = 18, and that pattern skips the body.
    if (composer.shouldExecute(i and 1, (i and 0x13) != 18)) {
        // The scheme is rebuilt only when the colors slot holds the differs value 4. Otherwise the
        // remembered scheme is reused.
        val colorsChanged = (i and 0xe) == 4
        var schemeValue = composer.rememberedValue()
        if (colorsChanged || schemeValue === EmptyMarker.empty) {
            schemeValue = ComposeUiUtils.toScheme(colors)
            composer.updateRememberedValue(schemeValue)
        }
        val scheme = schemeValue as ThemeColorScheme
        val borderBrush = ComposeUiUtils.borderBrush(scheme)
        val shape = CardCorners.rounded(12f)
        val panelBackground = scheme.panelBackground
        val padding = 16f
        // The panel has a background with 16-radius rounded corners and 20 of padding inside it.
        val panelModifier = BrushFactory.padding(Brush.background(modifier, panelBackground, CardCorners.rounded(padding)), 20f)
        val columnPolicy = BoxLayouts.columnPolicy(IconStyles.spacedBy(padding), Alignments.columnAlignment, composer, 6)
        val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
        val compositionLocalMap = composer.currentCompositionLocalMap()
        val materializeModifier = ComposeHelper.materializeModifier(composer, panelModifier)
        val nodeFactory = ComposeNodeFactory2.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeNodeFactory2.setMeasurePolicy
        ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = ComposeNodeFactory2.setLocalMap
        ComposerSetters.set(composer, compositionLocalMap, setLocalMap)
        val setCompositeKeyHash = ComposeNodeFactory2.setCompositeKeyHash
        ComposerSetters.set(composer, hashCode, setCompositeKeyHash)
        val keyHashHook = ComposeNodeFactory2.keyHashHook
        ComposerSetters.update(composer, keyHashHook)
        val setModifier = ComposeNodeFactory2.setModifier
        ComposerSetters.set(composer, materializeModifier, setModifier)
        val title = StringResources2.stringResource(2131821549, composer)
        val typography = TypographyLocal.current
        val titleStyle = (composer.consume(typography) as TypographySet).titleStyle
        TextStyles.text(title, null, (composer.consume(SysalinThemeProvider.localColors) as AppColors).textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
        val fillMaxWidth = androidx.compose.foundation.layout.b.f(Modifier.Companion, 1.0f)
        if (!(1.0f > 0.0)) {
            Preconditions.fail("invalid weight; must be greater than zero")
        }
        // The preview box fills the width and takes weight 1 of the column. It has a 2-wide border
        // from the scheme's brush on 12-radius corners, the scheme's preview background, and 16 of
        // padding.
        val previewModifier = BrushFactory.padding(Brush.background(Modifiers.brushBorder(fillMaxWidth.then(WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)), 2, borderBrush, shape), scheme.previewBackground, shape), padding)
        val boxPolicy = BoxLayoutKt.boxPolicy(Alignments.boxAlignment, false)
        val boxHashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
        val boxLocalMap = composer.currentCompositionLocalMap()
        val boxMaterialized = ComposeHelper.materializeModifier(composer, previewModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, boxPolicy, setMeasurePolicy)
        ComposerSetters.set(composer, boxLocalMap, setLocalMap)
        lq0.u(boxHashCode, composer, setCompositeKeyHash, composer, keyHashHook)
        ComposerSetters.set(composer, boxMaterialized, setModifier)
        val previewText = StringResources2.stringResource(2131821550, composer)
        val previewStyle = (composer.consume(typography) as TypographySet).previewStyle
        TextStyles.text(previewText, null, ColorUtils.foreground, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, previewStyle, composer, 384, 0, 65530)
        // These close the preview box and then the panel column.
        composer.end(true)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = SummaryRestartLambda(colors, modifier, changed, 8)
    }
}

/**
 * Shows one color as a clickable card whose semantics expose its selection, its label and its
 * color.
 */
public fun ColorSwatchItem(
    index: Int,
    color: Int,
    selected: Boolean,
    onClick: Function0<Unit>,
    modifier: Modifier2,
    parentComposer: Composer?,
    changed: Int
) {
    val composer = parentComposer as ComposerImpl
    composer.startRestartGroup(621830400)
    val i3 = changed or (if (composer.changedInt(index)) 4 else 2) or (if (composer.changedInt(color)) 32 else 16) or (if (composer.changedBoolean(selected)) 256 else 128) or (if (composer.changedInstance(onClick)) 2048 else 1024) or (if (composer.changed(modifier)) 16384 else 8192)
    if (composer.shouldExecute(i3 and 1, (i3 and 0x2493) != 9362)) {
        val shape = CardCorners.rounded(12f)
        // The label uses a 1-based number, so index 0 is formatted with 1.
        val label = StringResources2.formattedStringResource(2131821540, arrayOf<Any>(index + 1), composer)
        // Semantics are rebuilt when color or selected is flagged as changed, or when the label
        // text differs. The index matters only through the label.
        val semanticsKeysChanged = ((i3 and 0x70) == 32) or (((i3 and 0x380) == 256) or composer.changed(label))
        var semanticsValue = composer.rememberedValue()
        if (semanticsKeysChanged || semanticsValue === EmptyMarker.empty) {
            semanticsValue = SwatchSemanticsLambda(selected, label, color)
            composer.updateRememberedValue(semanticsValue)
        }
        val swatchModifier = SemanticsModifiers.semantics(modifier, false, semanticsValue as Function1<Any?, Unit>)
        val defaultCardShape = CardStyles.defaultShape
        val cardShape = CardStyles.shape(shape, 6)
        val colorsLocal = SysalinThemeProvider.localColors
        val cardColors = CardStyles.colors((composer.consume(colorsLocal) as AppColors).cardBackground, (composer.consume(colorsLocal) as AppColors).cardBackground, composer, 0, 58)
        // A selected swatch gets a 1-wide foreground border at half alpha; an unselected swatch
        // gets none.
        val selectedBorder = if (selected) Border(Brush.border(ColorUtils.withAlpha(ColorUtils.foreground, 0.5f), 1f), shape, 2) else Border.none
        val borderWidth = 2f
        // The selection border is paired with a 2-wide foreground border drawn on the same
        // 12-radius shape.
        val cardBorder = CardStyles.border(selectedBorder, Border(Brush.border(ColorUtils.foreground, borderWidth), shape, 2), composer, 4)
        // (i3 shr 9) and 0xe shifts the onClick slot from bits 10-12 down to bits 1-3. The card
        // thus sees the onClick change state as its first argument's.
        ComposeHelper.clickableCard(onClick, swatchModifier, null, cardShape, cardColors, CardStyles.scale(1.0f, 1), cardBorder, null, null, ComposableLambdas.rememberLambda(-379680138, ColorSwatchLabel(color, label), composer), composer, ((i3 shr 9) and 0xe) or 0x30000000, 388)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The stored block reruns this swatch alone with the same six arguments and the caller's
        // changed value.
        scope.updateBlock = SwatchRestartLambda(index, color, selected, onClick, modifier, changed)
    }
}
