package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** b: a list's scroll indicator at the end edge, shown while the list can scroll; called with the composer. */
@Suppress("UNCHECKED_CAST")
object xp7 {
    @JvmStatic
    fun b(listState: LazyListState, modifier: Modifier?, composer: Composer, changed: Int) {
        val indicator: @Composable () -> Unit = { ScrollIndicator(listState, modifier ?: Modifier) }
        (indicator as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** The thumb's length is the visible share of the items and its place the first visible item's. */
@Composable
fun ScrollIndicator(listState: LazyListState, modifier: Modifier) {
    val info = listState.layoutInfo
    val total = info.totalItemsCount
    val visible = info.visibleItemsInfo.size
    if (total == 0 || visible >= total) return
    BoxWithConstraints(modifier.fillMaxHeight().width(4.dp)) {
        val thumb = maxHeight * (visible.toFloat() / total)
        val offset = (maxHeight - thumb) * (listState.firstVisibleItemIndex.toFloat() / (total - visible).coerceAtLeast(1))
        Box(
            Modifier.align(Alignment.TopEnd).offset(y = offset.coerceAtMost(maxHeight - thumb)).width(4.dp).height(thumb)
                .background(LocalAppColors.current.textSecondary.copy(alpha = 0.5f), RoundedCornerShape(2.dp))
        )
    }
}
