/*
 * Lets kotlinx.serialization's PolymorphicKind descriptor kind be named from this package.
 */
package unnamed

typealias PolymorphicKind = kotlinx.serialization.descriptors.PolymorphicKind
