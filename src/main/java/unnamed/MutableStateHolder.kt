/*
 * Another name for Compose's MutableState<T>, keeping its type parameter.
 */
package unnamed

typealias MutableStateHolder<T> = androidx.compose.runtime.MutableState<T>
