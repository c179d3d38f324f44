package unnamed

import androidx.compose.ui.focus.FocusRequester

/** The focus requesters of a settings list's rows, by row key, so that focus can return to a row after a dialog. */
class ItemFocusRegistry {
    private val requesters = mutableMapOf<String, FocusRequester>()

    fun requester(key: String): FocusRequester = requesters.getOrPut(key) { FocusRequester() }
}
