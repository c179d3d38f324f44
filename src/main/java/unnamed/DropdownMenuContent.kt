/*
 * Draws the rows of a dropdown list as a composable body. For each entry it picks text and
 * background colors from two checks: whether the entry's id matches the fixed selectedValue, and
 * whether it matches the string held in selectedState. It then builds the row's modifier chain and
 * emits one menu item whose click hands the entry to onSelect. The kind field picks one of two
 * near-identical paths: MenuEntry lists, which also attach a semantics block, and ChoiceEntry
 * lists. Per-row lambdas live in remembered slots and are rebuilt only when their inputs change,
 * so the remember calls run in the same order on every pass.
 */
package unnamed

/**
 * The fields stay fixed per instance, but selectedState is read again on every invocation, so a
 * change to its value shows up on the next pass without building a new instance.
 */
internal class DropdownMenuContent(
    private val items: List<*>,
    private val selectedValue: String?,
    private val focusRequester: FocusRequester,
    private val highlight: ModifierAttachment,
    private val selectedState: WritableState,
    private val onSelect: (Any?) -> Unit,
    private val kind: Int,
) : (CardScope, Composer, Int) -> Unit {
    /**
     * Of the change bits in changed, only bits 0 and 4 are read here, to choose between emitting
     * the rows and skipping the whole group.
     */
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        val emptyModifier: UiModifier = BaseModifier.INSTANCE
        // The sentinel a never-filled remembered slot returns, compared below to spot slots that
        // still need their first value.
        val empty = SlotDefaults.empty
        // Kind 0 reads items as MenuEntry and adds a semantics description; every other kind value
        // reads them as ChoiceEntry without one.
        when (kind) {
            0 -> {
                // False only when bit 4 is set and bit 0 is clear: changed = 16 gives false, while
                // 17 or 0 gives true. The result and bit 0 both go to shouldCompose.
                val skipAllowed = (changed and 0x11) != 16
                val engine = composer as ComposerEngine
                if (engine.shouldCompose(changed and 1, skipAllowed)) {
                    // The cast to List<MenuEntry> is unchecked, so an element of another type
                    // fails only when the loop reads its id. An empty list emits no rows.
                    for (item in items as List<MenuEntry>) {
                        val optionSelected = item.id == selectedValue
                        // Both flags can be true at once; the focused check is tested first in
                        // both color choices below, so focus wins over selection.
                        val optionFocused = item.id == (selectedState.value as String?)
                        val selectedText: Long
                        // A focused row takes focusedContentColor and every other row takes
                        // contentColor as a Long. Each branch opens and closes its own keyed
                        // group.
                        if (optionFocused) {
                            engine.startReplaceGroup(-1866872736)
                            selectedText = (engine.consume(ThemeLocals.localColors) as ThemeColors).focusedContentColor
                            engine.endGroup(false)
                        } else if (optionSelected) {
                            engine.startReplaceGroup(-1866870688)
                            selectedText = (engine.consume(ThemeLocals.localColors) as ThemeColors).contentColor.value.toLong()
                            engine.endGroup(false)
                        } else {
                            engine.startReplaceGroup(-1866868832)
                            selectedText = (engine.consume(ThemeLocals.localColors) as ThemeColors).contentColor.value.toLong()
                            engine.endGroup(false)
                        }
                        val selectedBg: Long
                        // Focused beats selected, and selected gets selectedContainerColor. Any
                        // other row is transparent, but it still opens and closes an empty group,
                        // so every path has the same group structure.
                        if (optionFocused) {
                            engine.startReplaceGroup(-1866864482)
                            selectedBg = (engine.consume(ThemeLocals.localColors) as ThemeColors).focusedContainerColor
                            engine.endGroup(false)
                        } else if (optionSelected) {
                            engine.startReplaceGroup(-1866862492)
                            selectedBg = (engine.consume(ThemeLocals.localColors) as ThemeColors).selectedContainerColor
                            engine.endGroup(false)
                        } else {
                            engine.startReplaceGroup(-1866860896)
                            engine.endGroup(false)
                            selectedBg = ColorValues.transparent
                        }
                        // Only the selected row gets the focus requester and highlight attached,
                        // so a focus request lands on the current choice.
                        val baseModifier = if (optionSelected) {
                            ModifierAttachments.attach(UiBuilders.withFocusRequester(emptyModifier, focusRequester), highlight)
                        } else {
                            emptyModifier
                        }
                        // Padding is applied to the base first, then the background, in selectedBg
                        // with a rounded(10) shape.
                        val backgroundModifier = UiBuilders.background(
                            BrushFactory.padded(baseModifier, 6, AppDimens.defaults.itemPadding),
                            selectedBg,
                            CornerShapes.rounded(10),
                        )
                        val flagChanged = engine.changedFlag(optionSelected)
                        var semanticsBlock = engine.rememberedValue()
                        // The semantics block depends only on optionSelected. It is rebuilt when
                        // that flag changes or the slot still holds the sentinel, then stored for
                        // later passes.
                        if (flagChanged || semanticsBlock === empty) {
                            semanticsBlock = SelectionStateLambda(optionSelected, 19)
                            engine.updateRememberedValue(semanticsBlock)
                        }
                        val describedModifier = AccessibilityModifiers.describe(
                            backgroundModifier,
                            false,
                            semanticsBlock as (Any?) -> Unit,
                        )
                        // The block handed to observe captures both item and selectedState, so a
                        // change to either forces a new one; otherwise the stored block is reused.
                        val stateChanged = engine.changed(selectedState) or engine.changed(item)
                        var focusBlock = engine.rememberedValue()
                        if (stateChanged || focusBlock === empty) {
                            focusBlock = ItemStateLambda(item, selectedState, 26)
                            engine.updateRememberedValue(focusBlock)
                        }
                        val itemModifier = BrushFactory.observe(describedModifier, focusBlock as (Any?) -> Unit)
                        // The row's colors pair the text color chosen above with the theme's
                        // secondaryContentColor.
                        val itemColors = MenuItemColorDefaults.colors(
                            selectedText,
                            (engine.consume(ThemeLocals.localColors) as ThemeColors).secondaryContentColor,
                            composer,
                        )
                        // The label gets the same selectedText value as the row colors.
                        val label = ComposableLambdas.composableLambda(-1351663003, MenuItemLabel(item, selectedText, 0), composer)
                        // The click block is rebuilt when onSelect or the item changes, so a new
                        // callback from the caller takes effect on the next pass.
                        val callbackChanged = engine.changed(onSelect) or engine.changed(item)
                        var clickBlock = engine.rememberedValue()
                        if (callbackChanged || clickBlock === empty) {
                            clickBlock = ItemCallbackLambda(onSelect, item, 10)
                            engine.updateRememberedValue(clickBlock)
                        }
                        MenuItems.menuItem(label, clickBlock as () -> Unit, itemModifier, false, itemColors, null, composer, 6)
                    }
                } else {
                    engine.skipToGroupEnd()
                }
            }
            else -> {
                val skipAllowed = (changed and 0x11) != 16
                val engine = composer as ComposerEngine
                if (engine.shouldCompose(changed and 1, skipAllowed)) {
                    // This ChoiceEntry path follows the same selection, focus and color rules but
                    // has no semantics block.
                    for (entry in items as List<ChoiceEntry>) {
                        val optionSelected = entry.id == selectedValue
                        val optionFocused = entry.id == (selectedState.value as String?)
                        val selectedText: Long
                        if (optionFocused) {
                            engine.startReplaceGroup(-1761365004)
                            selectedText = (engine.consume(ThemeLocals.localColors) as ThemeColors).focusedContentColor
                            engine.endGroup(false)
                        } else if (optionSelected) {
                            engine.startReplaceGroup(-1761362956)
                            selectedText = (engine.consume(ThemeLocals.localColors) as ThemeColors).contentColor.value.toLong()
                            engine.endGroup(false)
                        } else {
                            engine.startReplaceGroup(-1761361100)
                            selectedText = (engine.consume(ThemeLocals.localColors) as ThemeColors).contentColor.value.toLong()
                            engine.endGroup(false)
                        }
                        val selectedBg: Long
                        if (optionFocused) {
                            engine.startReplaceGroup(-1761356750)
                            selectedBg = (engine.consume(ThemeLocals.localColors) as ThemeColors).focusedContainerColor
                            engine.endGroup(false)
                        } else if (optionSelected) {
                            engine.startReplaceGroup(-1761354760)
                            selectedBg = (engine.consume(ThemeLocals.localColors) as ThemeColors).selectedContainerColor
                            engine.endGroup(false)
                        } else {
                            engine.startReplaceGroup(-1761353164)
                            engine.endGroup(false)
                            selectedBg = ColorValues.transparent
                        }
                        // The background wraps the padded base directly; here the selected-only
                        // focus requester is built inline.
                        val backgroundModifier = UiBuilders.background(
                            BrushFactory.padded(
                                if (optionSelected) {
                                    ModifierAttachments.attach(UiBuilders.withFocusRequester(emptyModifier, focusRequester), highlight)
                                } else {
                                    emptyModifier
                                },
                                6,
                                AppDimens.defaults.itemPadding,
                            ),
                            selectedBg,
                            CornerShapes.rounded(10),
                        )
                        val stateChanged = engine.changed(selectedState) or engine.changed(entry)
                        var focusBlock = engine.rememberedValue()
                        if (stateChanged || focusBlock === empty) {
                            // This block is rebuilt when selectedState or the entry changes.
                            focusBlock = EntryStateLambda(entry, selectedState, 28)
                            engine.updateRememberedValue(focusBlock)
                        }
                        val itemModifier = BrushFactory.observe(backgroundModifier, focusBlock as (Any?) -> Unit)
                        val itemColors = MenuItemColorDefaults.colors(
                            selectedText,
                            (engine.consume(ThemeLocals.localColors) as ThemeColors).secondaryContentColor,
                            composer,
                        )
                        // This path uses variant 3 of the label, where the MenuEntry path uses
                        // variant 0.
                        val label = ComposableLambdas.composableLambda(-512471303, MenuItemLabel(entry, selectedText, 3), composer)
                        val callbackChanged = engine.changed(onSelect) or engine.changed(entry)
                        var clickBlock = engine.rememberedValue()
                        if (callbackChanged || clickBlock === empty) {
                            clickBlock = EntryCallbackLambda(onSelect, entry, 10)
                            engine.updateRememberedValue(clickBlock)
                        }
                        MenuItems.menuItem(label, clickBlock as () -> Unit, itemModifier, false, itemColors, null, composer, 6)
                    }
                } else {
                    // When shouldCompose declines, no rows are emitted on this pass.
                    engine.skipToGroupEnd()
                }
            }
        }
    }
}
