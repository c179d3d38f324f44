package unnamed

import androidx.compose.runtime.MutableState

/** Opens a closed picker dialog and closes an open one: flips [shown]. The id tells the call sites apart. */
class ToggleDialogLambda(private val id: Int, private val shown: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        shown.value = !(shown.value as Boolean)
    }
}
