@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation

/**
 * A launched block that runs a suspend function given as [function]; [kind] picks the body.
 * 1: SettingsViewModel.updateSettings: runs the write.
 */
class FunctionBlock(
    private val function: Function1<Any?, Any?>,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val body: suspend () -> Unit = when (kind) {
            1 -> {
                { (function as suspend () -> Any?).invoke() }
            }
            else -> error("FunctionBlock has no body $kind")
        }
        return (body as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
    }
}
