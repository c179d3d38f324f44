/*
 * Gives INSTANCE-style access to kotlinx.serialization's ENUM serial kind.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialKind

object EnumKind {
    val INSTANCE: SerialKind get() = SerialKind.ENUM
}
