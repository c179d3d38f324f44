package unnamed

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/** The keep-amplification toggle's neighbours: right and left as given; up the night-mode button when it is shown. */
class e00(
    private val right: FocusRequester, private val nightModeAvailable: Boolean, private val nightModeFocus: FocusRequester,
    private val left: FocusRequester,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.right = right
        properties.left = left
        if (nightModeAvailable) properties.up = nightModeFocus
    }
}
