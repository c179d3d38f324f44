package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/**
 * A row's focus restore: when the page asks for focus on a title (a new token) and this row holds it, the
 * row scrolls to the title and focuses it (its requester is [targetFocusRequester]).
 */
class mq2(
    private val token: Int,
    private val targetId: String?,
    private val section: TmdbBrowseSection,
    private val targetFocusRequester: FocusRequester,
    private val hasFocusState: MutableState<Any?>,
    private val rowState: LazyListState,
    private val continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            val index = if (token > 0 && !targetId.isNullOrEmpty()) {
                section.items.indexOfFirst { (it as MetaPreview).id == targetId }
            } else {
                -1
            }
            if (index >= 0) {
                rowState.scrollToItem(index)
                delay(16)
                hasFocusState.value = runCatching { targetFocusRequester.requestFocus() }.isSuccess
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
