/*
 * Gives an untyped Compose MutableState a short name, so reads need casts.
 */
package unnamed

typealias StateCell = androidx.compose.runtime.MutableState<Any?>
