/*
 * Returns the current value of a boolean state on every read, ignoring the scope; two holders are
 * equal exactly when their states are equal.
 */
package unnamed

class DynamicValueHolder(
    val state: BooleanState
) : ValueSource {
    override fun read(scope: ValueReadScope): Any? {
        return state.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicValueHolder) return false
        return state == other.state
    }

    override fun hashCode(): Int = state.hashCode()

    override fun toString(): String = "DynamicValueHolder(state=$state)"
}
