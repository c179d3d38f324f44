@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation

/**
 * A launched block that ends in a callback; [kind] picks the body.
 * 26: SettingsViewModel.saveApiKey: the key is checked with MDBList first. A key MDBList accepts
 * is stored and onSuccess runs; otherwise an event tells the screen, and nothing is stored.
 */
class CallbackBlock(
    private val owner: Any?,
    private val value: Any?,
    private val callback: () -> Unit,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val body: suspend () -> Unit = when (kind) {
            26 -> {
                {
                    val vm = owner as SettingsViewModel
                    val apiKey = value as String
                    vm.mutableIsSaving.value = true
                    val valid = try {
                        val response = vm.mdbListApi.getUser(apiKey)
                        response.body()?.close()
                        response.errorBody()?.close()
                        response.isSuccessful
                    } catch (e: Exception) {
                        if (e is kotlinx.coroutines.CancellationException) throw e
                        false
                    }
                    if (valid) {
                        vm.dataStore.edit { it[vm.dataStore.textKey] = apiKey }
                        vm.mutableIsSaving.value = false
                        callback()
                    } else {
                        vm.mutableIsSaving.value = false
                        vm.mutableEvents.emit(ScreenEvent.InvalidApiKey)
                    }
                }
            }
            else -> error("CallbackBlock has no body $kind")
        }
        return (body as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
    }
}
