/*
 * Content lambda for an animated settings area. For each category it is shown for, it reads the
 * enabled flag and both selections from state and hands them, with the focus handles and action
 * callbacks, to SettingsContent.categoryContent. The selection callback is built once, kept in the
 * composer's remembered slot and reused on later recompositions.
 */
package unnamed

class CategoryAnimatedContent(
    val isGridMode: Boolean,
    val categories: Map<*, *>,
    val animationSpec: SettingsData,
    val showHeader: FocusRequesterHandle,
    val secondaryFocus: FocusRequesterHandle,
    val tertiaryFocus: FocusRequesterHandle,
    val quaternaryFocus: FocusRequesterHandle,
    val quinaryFocus: FocusRequesterHandle,
    val onFirstAction: () -> Any?,
    val onSecondAction: () -> Any?,
    val onThirdAction: () -> Any?,
    val onFourthAction: () -> Any?,
    val onFifthAction: () -> Any?,
    val onSixthAction: () -> Any?,
    val onSeventhAction: () -> Any?,
    val flagState: MutableValueState<Any?>,
    val selectionState: MutableValueState<Any?>,
    val secondarySelectionState: MutableValueState<Any?>
) : (AnimatedScope, SettingsCategory, UiComposer, Int) -> Unit {
    override fun invoke(scope: AnimatedScope, animatedCategory: SettingsCategory, composer: UiComposer, changed: Int) {
        val flag = SettingsContent.isStateEnabled(flagState)
        val selectionState = this.selectionState
        // Both selection states must hold a SelectionValue; any other value type makes the cast
        // throw.
        val selection = selectionState.value as SelectionValue
        val composerImpl = composer as UiComposerImpl
        var remembered = composerImpl.rememberedValue()
        val empty = ComposerEmpty.EMPTY
        val secondarySelectionState = this.secondarySelectionState
        // Remember the selection callback across recompositions
        if (remembered === empty) {
            // EMPTY means nothing is remembered yet, as on first composition. The lambda is then
            // built over both states with argument 10 and stored, so later passes reuse the same
            // instance.
            remembered = TwoStateLambda(secondarySelectionState, selectionState, 10)
            composerImpl.updateRememberedValue(remembered)
        }
        val onSelectionChange = remembered as Function1<*, *>
        val secondarySelection = secondarySelectionState.value as SelectionValue
        // The last argument shifts the caller's changed bits right by three and keeps bits 1 to 3:
        // changed = 0x50 gives 0xa, which is then or-ed into a fixed flag set.
        SettingsContent.categoryContent(
            animatedCategory, isGridMode, flag, categories, animationSpec, selection, onSelectionChange,
            secondarySelection, showHeader, secondaryFocus, tertiaryFocus, quaternaryFocus, quinaryFocus,
            onFirstAction, onSecondAction, onThirdAction, onFourthAction, onFifthAction, onSixthAction,
            onSeventhAction, composer, (changed shr 3 and 0xe) or 0x36188c00
        )
    }
}
