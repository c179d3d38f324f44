/*
 * Another name for Compose's LazyGridState, usable unqualified here.
 */
package unnamed

typealias LazyGridState = androidx.compose.foundation.lazy.grid.LazyGridState
