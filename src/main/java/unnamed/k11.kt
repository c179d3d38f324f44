package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer

/** Modifier.focusRestorer with the requester to take when no child can be restored. */
object k11 {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun r(modifier: Modifier, fallback: () -> FocusRequester): Modifier = modifier.focusRestorer(fallback)
}
