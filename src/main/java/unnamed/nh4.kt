/*
 * Names Compose's MutableState, generic in its value, as nh4.
 */
package unnamed

typealias nh4<T> = androidx.compose.runtime.MutableState<T>
