/*
 * Generic alias pa8 for Compose's MutableState, an observable, writable value holder.
 */
package unnamed

typealias pa8<T> = androidx.compose.runtime.MutableState<T>
