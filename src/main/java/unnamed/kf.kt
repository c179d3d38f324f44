/*
 * A coroutine body, run as an effect, that gives keyboard focus back to a settings row once a
 * dialog has closed. focusTarget holds the row waiting for focus. When dialogOpen is false and a
 * target is set, the matching FocusRequester is asked for focus and the target is reset to null,
 * so later runs do nothing until a new target is stored.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The tracking settings' focus effect: once no dialog is open, the row that opened the last one gets focus back. */
class kf(
    private val dialogOpen: Boolean,
    private val focusTarget: MutableState<Any?>,
    private val trakt: FocusRequester,
    private val simkl: FocusRequester,
    private val mdbList: FocusRequester,
    private val librarySource: FocusRequester,
    private val watchProgress: FocusRequester,
    private val continueWatching: FocusRequester,
    private val moreLikeThis: FocusRequester,
    private val continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            val target = focusTarget.value as v39?
            if (!dialogOpen && target != null) {
                // There is no else branch, so each v39 value stored as a target needs its own
                // requester here.
                val requester = when (target) {
                    v39.TRAKT -> trakt
                    v39.SIMKL -> simkl
                    v39.MDBLIST -> mdbList
                    v39.LIBRARY_SOURCE -> librarySource
                    v39.WATCH_PROGRESS -> watchProgress
                    v39.CONTINUE_WATCHING_WINDOW -> continueWatching
                    v39.MORE_LIKE_THIS -> moreLikeThis
                }
                // requestFocus can throw when the requester is not yet attached to a focusable
                // node. runCatching keeps that from ending the effect, and the target is cleared
                // either way.
                runCatching { requester.requestFocus() }
                focusTarget.value = null
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
