package unnamed

import androidx.compose.runtime.MutableState

/** Called once a focus GIF has loaded: marks it visible, so it fades in. Every [variant] does the same. */
class GifShownCallback(val variant: Int, val visible: MutableState<Boolean>) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        visible.value = true
    }
}
