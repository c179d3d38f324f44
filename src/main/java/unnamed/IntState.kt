/*
 * Gives Compose's MutableIntState, an observable holder of one int, another name.
 */
package unnamed

typealias IntState = androidx.compose.runtime.MutableIntState
