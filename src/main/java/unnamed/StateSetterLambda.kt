/*
 * Packs many one-line state setters into one function object chosen by kind. Most kinds cast the
 * argument and store it in state, a few derive a Boolean from it, and some ignore it and store a
 * constant. A wrong argument type fails with ClassCastException when invoked. Passing null to any
 * casting branch also throws, except kind 24, which accepts null.
 */
package unnamed

import androidx.compose.runtime.MutableState

class StateSetterLambda(
    @JvmField val kind: Int,
    @JvmField val state: MutableState<Any?>,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 7 setter, the branch that stores an InputValue.
     */
    constructor(state: MutableState<Any?>, value: Long) : this(7, state)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                FocusStateHelper.applyFocus(p1 as FocusStateValue, state)
            }
            1 -> {
                (p1 as FocusPropertiesScope).setRequestFocus(state.value as Boolean)
            }
            2 -> {
                state.value = p1 as String
            }
            3 -> {
                val focusState = p1 as FocusStateValue
                // Stores true when the node or any of its children holds focus. Kind 26 below
                // stores only isFocused.
                state.value = focusState.hasFocus() || focusState.isFocused()
            }
            4 -> {
                state.value = p1 as String
            }
            5 -> {
                state.value = p1 as String
            }
            6 -> {
                state.value = p1 as Int
            }
            7 -> {
                state.value = p1 as InputValue
            }
            8 -> {
                state.value = (p1 as TimestampMillis)
            }
            9 -> {
                // Ignores p1 and stores false. Kind 27 and all unlisted kinds store true instead.
                state.value = false
            }
            10 -> {
                state.value = p1 as Int
            }
            11 -> {
                state.value = p1 as Int
            }
            12 -> {
                state.value = p1 as String
            }
            13 -> {
                state.value = p1 as Boolean
            }
            14 -> {
                state.value = p1 as Int
            }
            15 -> {
                state.value = p1 as Int
            }
            16 -> {
                state.value = p1 as Int
            }
            17 -> {
                state.value = p1 as String
            }
            18 -> {
                state.value = p1 as String
            }
            19 -> {
                state.value = p1 as String
            }
            20 -> {
                state.value = p1 as String
            }
            21 -> {
                // Stores true only when the float is exactly 1.0f, so 0.999f gives false.
                state.value = ((p1 as Float) == 1.0f)
            }
            22 -> {
                state.value = p1 as SelectionState
            }
            23 -> {
                state.value = p1 as Boolean
            }
            24 -> {
                // The one setter whose cast admits null.
                state.value = p1 as String?
            }
            25 -> {
                state.value = p1 as LibraryItem
            }
            26 -> {
                state.value = ((p1 as FocusStateValue).isFocused())
            }
            27 -> {
                state.value = true
            }
            28 -> {
                state.value = p1 as Boolean
            }
            else -> {
                state.value = true
            }
        }
        return Unit
    }
}
