package unnamed

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/** Focus neighbours (case 3: moving right from an audio track goes to the audio controls). */
class j9(private val target: FocusRequester, private val index: Int) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.right = target
    }
}
