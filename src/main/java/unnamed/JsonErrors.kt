@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/** The JSON format's errors: the library's own exceptions. */
object JsonErrors {
    fun invalidKeyKind(keyDescriptor: SerialDescriptor): Throwable = kotlinx.serialization.json.internal.InvalidKeyKindException(keyDescriptor)
}
