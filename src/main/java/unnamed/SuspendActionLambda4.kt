/*
 * Suspend lambda that, when invoked in any coroutine scope, asks its owner FocusHandle to request
 * focus.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda4(
    val stateIndex: Int,
    val owner: FocusHandle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val defaultHandle = FocusHandle.Default
        owner.requestFocus()
    }
}
