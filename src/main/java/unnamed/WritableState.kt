/*
 * Names a Compose MutableState whose value may hold anything, including null.
 */
package unnamed

typealias WritableState = androidx.compose.runtime.MutableState<Any?>
