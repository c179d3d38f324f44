package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches one of three coroutines on [scope] for [source] and [target], chosen by [kind].
 */
class LaunchFunction(
    val scope: CoroutineScope,
    val source: ProfileManager,
    val target: n45<Any?>,
    val kind: Int,
) : () -> Unit {

    /**
     * Each call starts a new coroutine and returns without waiting for it. Every kind other than 0
     * or 1 runs the proxyGet branch.
     */
    override fun invoke() {
        when (kind) {
            0 -> scope.launch { showChannelDialog(source, target, null) }
            1 -> scope.launch {
                source.getUserAs(target, null)
            }
            else -> scope.launch {
                source.proxyGet(target, null)
            }
        }
    }
}
