package unnamed

import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** Index 5: the first row of the entity browse page takes the initial focus once it has titles. */
class dx2(
    private val index: Int,
    private val section: TmdbBrowseSection,
    private val rowFocusRequester: FocusRequester,
    private val onInitialFocusHandled: Function0<Unit>,
    private val continuation: Continuation<*>?,
    private val requestInitialFocus: Boolean,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            if (requestInitialFocus && section.items.isNotEmpty()) {
                // One frame, so the row's items are placed before focus is asked for.
                delay(16)
                if (runCatching { rowFocusRequester.requestFocus() }.isSuccess) {
                    onInitialFocusHandled()
                }
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
