/*
 * Forwards four semantics setters to ModifierHelper, taking the receiver as an ordinary first
 * argument so that Java callers can set them without Kotlin's receiver syntax.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.state.ToggleableState

/** Semantics properties: content description, role (as its int value), selected and toggleable state. */
object xh7 {
    @JvmStatic
    fun e(receiver: SemanticsPropertyReceiver, description: String) = ModifierHelper.setContentDescription(receiver, description)

    /**
     * The role is handed on as an int, unconverted here.
     */
    @JvmStatic
    fun g(receiver: SemanticsPropertyReceiver, role: Int) = ModifierHelper.setRole(receiver, role)

    @JvmStatic
    fun h(receiver: SemanticsPropertyReceiver, selected: Boolean) = ModifierHelper.setSelected(receiver, selected)

    @JvmStatic
    fun j(receiver: SemanticsPropertyReceiver, state: ToggleableState) = ModifierHelper.setToggleState(receiver, state)
}
