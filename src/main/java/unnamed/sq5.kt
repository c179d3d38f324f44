/*
 * Short alias for Compose's PointerInputChange, one pointer's change in an event.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputChange

typealias sq5 = PointerInputChange
