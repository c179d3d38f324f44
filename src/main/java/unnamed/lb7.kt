/*
 * Short name for Compose's read-only State holder, keeping its type parameter.
 */
package unnamed

typealias lb7<T> = androidx.compose.runtime.State<T>
