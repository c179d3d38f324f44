/*
 * FocusState alias: a reports focus on this node itself, and b also counts descendants.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

typealias ih2 = FocusState

fun FocusState.a(): Boolean = isFocused
fun FocusState.b(): Boolean = hasFocus
