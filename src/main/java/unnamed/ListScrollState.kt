/*
 * Gives Compose's LazyListState a second name; both denote one type.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

typealias ListScrollState = LazyListState
