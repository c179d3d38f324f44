package unnamed

import androidx.compose.runtime.MutableState

/**
 * The tracking settings' option rows by index: each remembers its row for focus and opens its dialog
 * (21 library source, 22 watch progress source, 23 Continue Watching window, 24 "more like this" source).
 */
class f91(private val focusTarget: MutableState<Any?>, private val dialogShown: MutableState<Any?>, private val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        focusTarget.value = when (index) {
            21 -> v39.LIBRARY_SOURCE
            22 -> v39.WATCH_PROGRESS
            23 -> v39.CONTINUE_WATCHING_WINDOW
            else -> v39.MORE_LIKE_THIS
        }
        dialogShown.value = true
    }
}
