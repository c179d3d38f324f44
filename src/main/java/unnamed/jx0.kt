package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The entity browse page's restore effect: after a return (a new token), the title that was focused becomes
 * the restore target and the page scrolls to the row that holds it (item 0 is the header).
 */
class jx0(
    private val data: TmdbEntityBrowseData,
    private val tokenState: MutableIntState,
    private val focusKeyState: MutableState<Any?>,
    private val restoreKeyState: MutableState<Any?>,
    private val listState: LazyListState,
    private val continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            val key = focusKeyState.value as String
            if (tokenState.intValue > 0 && key.isNotEmpty()) {
                restoreKeyState.value = key
                val row = data.sections.indexOfFirst { section -> section.items.any { (it as MetaPreview).id == key } }
                if (row >= 0) {
                    listState.scrollToItem(row + 1)
                }
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
