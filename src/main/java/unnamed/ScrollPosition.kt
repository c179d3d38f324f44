/*
 * Another name for Compose's ScrollState, the pixel scroll position of a scrollable.
 */
package unnamed

typealias ScrollPosition = androidx.compose.foundation.ScrollState
