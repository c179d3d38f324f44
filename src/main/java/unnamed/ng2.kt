/*
 * Names FocusProperties as ng2 and adds a canFocus setter.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

typealias ng2 = FocusProperties

fun FocusProperties.a(canFocus: Boolean) {
    this.canFocus = canFocus
}
