/*
 * Compose's FloatState, a State read as an unboxed float value.
 */
package unnamed

typealias FloatState = androidx.compose.runtime.FloatState
