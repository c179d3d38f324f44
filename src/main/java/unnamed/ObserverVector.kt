/*
 * Names the Compose runtime's mutable vector with any element type.
 */
package unnamed

typealias ObserverVector = androidx.compose.runtime.collection.MutableVector<*>
