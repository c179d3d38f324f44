/*
 * Short name for kotlinx.serialization's SerialDescriptor within this package.
 */
package unnamed

typealias ki7 = kotlinx.serialization.descriptors.SerialDescriptor
