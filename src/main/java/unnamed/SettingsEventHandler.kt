@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation

/**
 * Writes one MDBList switch from a settings event: [index] 1 to 9 are the first to ninth switch,
 * 0 the tenth. Run as a suspend function through SettingsViewModel.updateSettings.
 */
class SettingsEventHandler(
    private val vm: SettingsViewModel,
    private val event: AppUiUtils,
    completion: Continuation<Any?>?,
    private val index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(continuation: Any?): Any? {
        val enabled = when (event) {
            is SyncEvent1 -> event.enabled
            is SyncEvent2 -> event.enabled
            is SyncEvent3 -> event.enabled
            is SyncEvent4 -> event.enabled
            is SyncEvent5 -> event.enabled
            is SyncEvent6 -> event.enabled
            is SyncEvent7 -> event.enabled
            is SyncEvent8 -> event.enabled
            is SyncEvent9 -> event.enabled
            is SyncEvent10 -> event.enabled
            else -> error("not a switch event: $event")
        }
        val store = vm.dataStore
        val key = store.toggleKeys[if (index == 0) 9 else index - 1]
        val body: suspend () -> Unit = { store.edit { it[key] = enabled } }
        return (body as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
    }
}
