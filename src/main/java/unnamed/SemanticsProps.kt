/*
 * Sets Compose semantics properties through plain functions that take the receiver explicitly; a
 * role arrives as an index into a fixed list.
 */
package unnamed

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

/** The semantics setters under the names the merged lambdas use; a role goes by its number. */
object SemanticsProps {
    /**
     * Order is the contract: index 0 is Button, 1 Checkbox, through 6 DropdownList.
     */
    private val roles = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image, Role.DropdownList)

    fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
        // An index outside 0..6 throws IndexOutOfBoundsException from the list lookup.
        receiver.role = roles[role]
    }

    fun setDescription(receiver: SemanticsPropertyReceiver, description: String) = setContentDescription(receiver, description)

    fun setContentDescription(receiver: SemanticsPropertyReceiver, description: String) {
        receiver.contentDescription = description
    }

    fun setToggleState(receiver: SemanticsPropertyReceiver, state: ToggleableState) {
        receiver.toggleableState = state
    }
}
