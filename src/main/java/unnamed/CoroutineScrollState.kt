/*
 * Gives Compose's ScrollableState the name CoroutineScrollState; it is a pure alias.
 */
package unnamed

typealias CoroutineScrollState = androidx.compose.foundation.gestures.ScrollableState
