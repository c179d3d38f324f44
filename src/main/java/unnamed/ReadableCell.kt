/*
 * A Compose State whose value may be of any type, null included.
 */
package unnamed

typealias ReadableCell = androidx.compose.runtime.State<Any?>
