package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

/** Modifier.onFocusChanged under the name the poster row uses. */
object FocusEvents {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun onFocusChange(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier =
        modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)
}
