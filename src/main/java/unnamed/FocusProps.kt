package unnamed

import androidx.compose.ui.focus.FocusProperties

/** Compose's focus properties scope. */
typealias FocusProps = FocusProperties

/** Sets canFocus. */
fun FocusProperties.setCanFocus(value: Boolean) {
    canFocus = value
}
