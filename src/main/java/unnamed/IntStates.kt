package unnamed

import androidx.compose.runtime.MutableState

/** Reads the int held in a state. */
object IntStates {
    /** The value of [state] as an Int. */
    @JvmStatic
    fun unwrapIntValue(state: MutableState<Any?>): Int = state.value as Int
}
