package unnamed

import androidx.compose.ui.focus.FocusProperties

/** The focus properties' canFocus setter under the name the decompiled callers use. */
fun FocusProperties.setRequestFocus(value: Boolean) {
    canFocus = value
}
