/*
 * Makes kotlinx.serialization's generic KSerializer usable under the same name in this package.
 */
package unnamed

typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>
