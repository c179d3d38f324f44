/*
 * Looks up the descriptor that a serializers module has registered for a contextual descriptor's
 * class; null when it has none.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.modules.SerializersModule

object ContextualDescriptors {
    fun lookup(descriptor: SerialDescriptor, module: SerializersModule): SerialDescriptor? = module.getContextualDescriptor(descriptor)
}
