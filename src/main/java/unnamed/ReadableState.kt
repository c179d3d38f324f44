/*
 * Compose's State under another name, keeping its type parameter.
 */
package unnamed

typealias ReadableState<T> = androidx.compose.runtime.State<T>
