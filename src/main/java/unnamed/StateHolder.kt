/*
 * A short name for Compose MutableState that keeps its value type.
 */
package unnamed

typealias StateHolder<T> = androidx.compose.runtime.MutableState<T>
