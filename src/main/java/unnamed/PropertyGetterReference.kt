/*
 * Gives a zero-argument property reference whose get reads the current value of its receiver as an
 * ObservableValue; both variant branches perform the same read.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference0Impl

class PropertyGetterReference(flags: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, val variant: Int) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if the receiver is not an ObservableValue.
                return (receiver as ObservableValue<*>).value
            }
            else -> {
                return (receiver as ObservableValue<*>).value
            }
        }
    }

}
