/*
 * Holds a value produced anew on each read by calling compute with the given scope; two holders
 * are equal exactly when their compute functions are equal.
 */
package unnamed

data class ComputedValueHolder(
    val compute: Function1<LocalAccessorScope, Any?>,
) : ValueHolder {
    override fun readValue(scope: LocalAccessorScope): Any? = this.compute(scope)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComputedValueHolder) return false
        if (!(this.compute == other.compute)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.compute.hashCode()
        return result
    }
}
