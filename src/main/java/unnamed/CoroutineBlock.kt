@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation

/**
 * A launched block on a view model; [kind] picks the body.
 * 11: SettingsViewModel.saveApiKey with a blank key, which removes the stored key.
 */
class CoroutineBlock(
    private val kind: Int,
    private val owner: Any?,
    completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val body: suspend () -> Unit = when (kind) {
            11 -> {
                {
                    val store = (owner as SettingsViewModel).dataStore
                    store.edit { it.remove(store.textKey) }
                }
            }
            else -> error("CoroutineBlock has no body $kind")
        }
        return (body as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
    }
}
