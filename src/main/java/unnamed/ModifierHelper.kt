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
    private val roles = listOf(
        Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image,
        Role.DropdownList, Role.ValuePicker, Role.Carousel,
    )

    fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = roles[role]
    }

    fun applyRole(receiver: SemanticsPropertyReceiver, role: Int) = setRole(receiver, role)

    fun setSelected(receiver: SemanticsPropertyReceiver, selected: Boolean) {
        receiver.selected = selected
    }

    fun setToggleState(receiver: SemanticsPropertyReceiver, state: ToggleableState) {
        receiver.toggleableState = state
    }

    fun setToggleableState(receiver: SemanticsPropertyReceiver, state: ToggleableState) = setToggleState(receiver, state)

    fun setDescription(receiver: SemanticsPropertyReceiver, description: String) {
        receiver.contentDescription = description
    }

    fun setContentDescription(receiver: SemanticsPropertyReceiver, description: String) = setDescription(receiver, description)

    fun disable(receiver: SemanticsPropertyReceiver) = receiver.disabled()
}
