/*
 * Starts collecting the settings data store's flow when constructed and copies each emitted value
 * into the shared defaultSettings field, on a supervisor scope using the Default dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsObserver(
    settingsDataStore: TraktSettingsDataStore,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        settingsDataStore.settingsFlow.onEach {
            defaultSettings = it
        }.launchIn(scope)
    }

    companion object {
        /**
         * Volatile makes writes from the collector visible to readers on other threads; DEFAULT is
         * returned until the first emission.
         */
        @JvmField
        @Volatile
        var defaultSettings: CCardStyle = CCardStyle.DEFAULT
    }
}
