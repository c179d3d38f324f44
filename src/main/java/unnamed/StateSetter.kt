package unnamed

import androidx.compose.runtime.MutableState

/**
 * Sets one state cell to the value its kind stands for: 0 clears it, 1 and 23 set true, 2 and
 * 24 set false.
 */
class StateSetter(private val kind: Int, state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            0 -> state.value = null
            1, 23 -> state.value = true
            2, 24 -> state.value = false
        }
    }
}
