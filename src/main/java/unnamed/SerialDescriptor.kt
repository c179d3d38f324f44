/*
 * Aliases kotlinx.serialization's SerialDescriptor into this package under its own name.
 */
package unnamed

typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
