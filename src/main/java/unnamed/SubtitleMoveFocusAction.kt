/*
 * Moves focus from the subtitle style choice to the option list. The selected value is kept only
 * if some SubtitleOption has it as its id. That value, the current style and all the state holders
 * then go to SelectionToggler.moveFocus, tagged style_to_option.
 */
package unnamed

import androidx.compose.runtime.MutableState

class SubtitleMoveFocusAction(
    private val defaultValue: String,
    private val selectedValue: MutableState<Any?>,
    private val options: List<Any?>,
    private val selectedStyle: MutableState<Any?>,
    private val optionFocus: MutableState<Any?>,
    private val optionAnchor: MutableState<Any?>,
    private val optionIndex: MutableState<Any?>,
    private val menuState: MutableState<Any?>,
    private val rowState: MutableState<Any?>
) : () -> Unit {

    override fun invoke() {
        var value = selectedValue.value as String?
        val found = value != null && options.any { (it as SubtitleOption).id == value }
        // A null selection, or one that matches no option, falls back to defaultValue.
        value = if (found) value else defaultValue

        val value1 = selectedStyle.value as String?
        SelectionToggler.moveFocus(options, selectedStyle, optionFocus, optionAnchor, optionIndex, menuState, rowState, value, value1, "style_to_option")
    }
}
