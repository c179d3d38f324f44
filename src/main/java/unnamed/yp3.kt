/*
 * Names LazyListState yp3, and h reads its current layoutInfo.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

typealias yp3 = LazyListState

fun LazyListState.h(): LazyListLayoutInfo = layoutInfo
