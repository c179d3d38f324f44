package unnamed

import kotlinx.serialization.descriptors.SerialKind

/** The contextual serial kind under the name the serialization helpers give it. */
object ContextualKind {
    val INSTANCE: SerialKind get() = SerialKind.CONTEXTUAL
}
