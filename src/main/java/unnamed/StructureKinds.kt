/*
 * Exposes kotlinx.serialization's LIST and MAP structure kinds through getters.
 */
package unnamed

import kotlinx.serialization.descriptors.StructureKind

object StructureKinds {
    val LIST: StructureKind get() = StructureKind.LIST
    val MAP: StructureKind get() = StructureKind.MAP
}
