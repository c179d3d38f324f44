/*
 * Sets accessibility semantics on a receiver for callers that pass plain values. The role arrives
 * as an index into a fixed list. Each setter except disable also has a second name that forwards
 * to the first.
 */
package unnamed

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

/** The semantics properties under the names the files use; a role comes as its int value. */
object ModifierHelper {
    /**
     * The order is the mapping: an index picks a role by position. For example, 0 is Button and 2
     * is Switch. The valid range is 0..8, and any other value throws IndexOutOfBoundsException in
     * setRole.
     */
    private val roles = listOf(
        Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image,
        Role.DropdownList, Role.ValuePicker, Role.Carousel,
    )

    @JvmStatic
    fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = roles[role]
    }

    @JvmStatic
    fun applyRole(receiver: SemanticsPropertyReceiver, role: Int) = setRole(receiver, role)

    @JvmStatic
    fun setSelected(receiver: SemanticsPropertyReceiver, selected: Boolean) {
        // Marks the node as selected or not, as a selected tab or list item reports it.
        receiver.selected = selected
    }

    @JvmStatic
    fun setToggleState(receiver: SemanticsPropertyReceiver, state: ToggleableState) {
        // ToggleableState has three values (On, Off, Indeterminate), so a checkbox can report a
        // partial state.
        receiver.toggleableState = state
    }

    @JvmStatic
    fun setToggleableState(receiver: SemanticsPropertyReceiver, state: ToggleableState) = setToggleState(receiver, state)

    @JvmStatic
    fun setDescription(receiver: SemanticsPropertyReceiver, description: String) {
        receiver.contentDescription = description
    }

    @JvmStatic
    fun setContentDescription(receiver: SemanticsPropertyReceiver, description: String) = setDescription(receiver, description)

    @JvmStatic
    fun disable(receiver: SemanticsPropertyReceiver) = receiver.disabled()
}
