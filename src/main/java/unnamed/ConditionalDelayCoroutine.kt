package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 当 [enabledFlag] 与 [activeFlag] 皆为 true 且 [valueState] 当前为 true 时，
 * 以 [focusRequester] 调用 [FocusRequester.requestFocus]；否则立即返回。
 */
class ConditionalDelayCoroutine(
    val enabledFlag: Boolean,
    val activeFlag: Boolean,
    val focusRequester: tg2,
    val valueState: n45<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The check runs once, when invoked. valueState is only read when both flags are true.
        if (!enabledFlag || !activeFlag || !valueState.value) return
        focusRequester.requestFocus()
    }
}
