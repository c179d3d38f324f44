/*
 * Names Compose's MutableState as ValueState, with the same type parameter.
 */
package unnamed

typealias ValueState<T> = androidx.compose.runtime.MutableState<T>
