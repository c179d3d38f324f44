package unnamed

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * A step button's focus (case 0): its left, right and down neighbours, up when given; a disabled button takes no focus.
 */
class yz(
    private val index: Int, private val left: FocusRequester, private val right: FocusRequester?, private val up: FocusRequester?,
    private val down: FocusRequester, private val enabled: Boolean,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = enabled
        properties.left = left
        if (right != null) properties.right = right
        if (up != null) properties.up = up
        properties.down = down
    }
}
