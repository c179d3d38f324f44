/*
 * Names Compose's MutableState, an observable value holder, as n45.
 */
package unnamed

typealias n45<T> = androidx.compose.runtime.MutableState<T>
