/*
 * Builds and refreshes a qd1 node from ten text-field inputs: transformed text, current value,
 * state, read-only and enabled flags, password flag, offset mapping, manager, IME options and
 * focus requester. create copies every input onto the node and points manager.g at an od1 wrapping
 * it. update first snapshots the node's old flags, then overwrites all fields, calls o67.K on the
 * node when certain inputs changed, and rebinds the manager only when the manager changed. equals
 * and hashCode cover all ten inputs, so any change to any of them yields an unequal element.
 */
package unnamed

import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

internal class CoreTextFieldSemanticsModifier(
    private val transformedText: ug9,
    private val value: TextFieldValue,
    private val state: uq3,
    private val readOnly: Boolean,
    private val enabled: Boolean,
    private val isPassword: Boolean,
    private val offsetMapping: OffsetMapping,
    private val manager: ot8,
    private val imeOptions: ImeOptions,
    private val focusRequester: FocusRequester,
) : ModifierNodeElement<qd1>() {
    override fun create(): qd1 {
        val node = qd1()
        node.u = transformedText
        node.v = value
        node.w = state
        node.x = readOnly
        node.y = enabled
        node.z = isPassword
        node.A = offsetMapping
        node.B = manager
        node.C = imeOptions
        node.D = focusRequester
        // The od1 built here takes 4 as its second argument, while update uses 0 when the manager
        // is swapped.
        manager.g = od1(node, 4)
        return node
    }

    override fun update(node: qd1) {
        // These old values have to be read before the assignments below overwrite the node's
        // fields; otherwise every comparison would match.
        val oldEnabled = node.y
        // Uses the same formula as newSingleLine, applied to the node's previous enabled and
        // readOnly values.
        val oldSingleLine = node.y && !node.x
        val oldIsPassword = node.z
        val oldImeOptions = node.C
        val oldManager = node.B
        val newSingleLine = enabled && !readOnly

        node.u = transformedText
        node.v = value
        node.w = state
        node.x = readOnly
        node.y = enabled
        node.z = isPassword
        node.A = offsetMapping
        node.B = manager
        node.C = imeOptions
        node.D = focusRequester

        // Any one of the four flag or option changes, or zu8.c returning false for value.b,
        // triggers o67.K on the node.
        if (enabled != oldEnabled || newSingleLine != oldSingleLine ||
            imeOptions != oldImeOptions || isPassword != oldIsPassword || !zu8.c(value.b)
        ) {
            o67.K(node)
        }

        // Uses equals, so a manager that compares equal keeps its current manager.g binding.
        if (manager != oldManager) {
            manager.g = od1(node, 0)
        }
    }

    /**
     * Folds all ten fields with the usual 31 multiplier, in the same order equals compares them.
     */
    override fun hashCode(): Int {
        var result = transformedText.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + readOnly.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + isPassword.hashCode()
        result = 31 * result + offsetMapping.hashCode()
        result = 31 * result + manager.hashCode()
        result = 31 * result + imeOptions.hashCode()
        result = 31 * result + focusRequester.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoreTextFieldSemanticsModifier) return false

        if (transformedText != other.transformedText) return false
        if (value != other.value) return false
        if (state != other.state) return false
        if (readOnly != other.readOnly) return false
        if (enabled != other.enabled) return false
        if (isPassword != other.isPassword) return false
        if (offsetMapping != other.offsetMapping) return false
        if (manager != other.manager) return false
        if (imeOptions != other.imeOptions) return false
        if (focusRequester != other.focusRequester) return false

        return true
    }

    override fun toString(): String {
        return "CoreTextFieldSemanticsModifier(" +
            "transformedText=$transformedText, " +
            "value=$value, " +
            "state=$state, " +
            "readOnly=$readOnly, " +
            "enabled=$enabled, " +
            "isPassword=$isPassword, " +
            "offsetMapping=$offsetMapping, " +
            "manager=$manager, " +
            "imeOptions=$imeOptions, " +
            "focusRequester=$focusRequester" +
            ")"
    }
}
