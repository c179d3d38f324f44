/*
 * Aliases Compose runtime's CompositionLocalMap, a snapshot of local values, as bx5.
 */
package unnamed

typealias bx5 = androidx.compose.runtime.CompositionLocalMap
