/*
 * Names kotlinx.serialization's KSerializer and keeps its type parameter.
 */
package unnamed

typealias ef3<T> = kotlinx.serialization.KSerializer<T>
