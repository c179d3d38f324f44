/*
 * Focus-event node that stores each new focus state and calls onChange only when it differs from
 * the last; onChange must be set before the first event.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState

class ValueObserver : Modifier.Node(), FocusEventModifierNode {
    lateinit var onChange: (FocusState) -> Unit

    var value: FocusState? = null

    override fun onFocusEvent(event: FocusState) {
        if (this.value != event) {
            this.value = event
            this.onChange.invoke(event)
        }
    }
}
