/*
 * Second name for Compose's FloatState, interchangeable with FloatState here.
 */
package unnamed

typealias FloatState2 = androidx.compose.runtime.FloatState
