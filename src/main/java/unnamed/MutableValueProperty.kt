/*
 * Property reference that reads and writes one value on its receiver, chosen by kind: kind 1 uses
 * MutableState2.value and kind 0 uses FileManagerHolder.enabled.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference0Impl

class MutableValueProperty : MutablePropertyReference0Impl {
    val kind: Int

    constructor(receiver: Any?) : super(
        receiver,
        MutableState2::class.java,
        "value",
        "getValue()Ljava/lang/Object;",
        0
    ) {
        kind = 1
    }

    /**
     * Always stores kind 0, so get and set cast the receiver to FileManagerHolder whatever owner
     * and name are passed.
     */
    constructor(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(
        receiver,
        owner,
        name,
        signature,
        flags
    ) {
        kind = 0
    }

    override fun get(): Any? {
        return when (kind) {
            0 -> (receiver as FileManagerHolder).enabled
            else -> (receiver as MutableState2<*>).value
        }
    }
    override fun set(value: Any?) {
        when (kind) {
            0 -> (receiver as FileManagerHolder).enabled = value as Boolean?
            else -> (receiver as MutableState2<Any?>).value = value
        }
    }
}
