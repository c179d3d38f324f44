/*
 * Aliases kotlinx.serialization's SerializersModule into this package under the same name.
 */
package unnamed

typealias SerializersModule = kotlinx.serialization.modules.SerializersModule
