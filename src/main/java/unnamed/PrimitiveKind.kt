/*
 * Lets kotlinx.serialization's PrimitiveKind descriptor kind be named from this package.
 */
package unnamed

typealias PrimitiveKind = kotlinx.serialization.descriptors.PrimitiveKind
