/*
 * Exposes aspect, letterbox, surface-fill, stats-HUD and decoder-release settings as flows over
 * one preference store, plus a one-shot reading of the device's developer settings. Every setting
 * flow wraps the same dataStore.data, so all of them see each write to that store; they differ
 * only in the wrapper type and the trailing number.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PlayerPreferences(val context: Context) {

    /**
     * The store gets a corruption handler, no migrations and its own IO scope; the SupervisorJob
     * keeps one failed child job from cancelling the others.
     */
    val dataStore: PreferencesStore = PreferenceStores.create(
        CorruptionHandler(DefaultPreferencesAction(9)),
        emptyList(),
        CoroutineScope(Dispatchers.IO + SupervisorJob()),
        PreferencesFileAction(this, 9),
    )

    val aspectModeKey = PreferenceKeys.stringKey("aspect_mode")
    val transparentLetterboxKey = PreferenceKeys.booleanKey("transparent_letterbox")
    val tunneledSurfaceFillKey = PreferenceKeys.booleanKey("tunneled_surface_fill")
    val statsHudEnabledKey = PreferenceKeys.booleanKey("player_stats_hud_enabled")
    val statsHudActiveKey = PreferenceKeys.booleanKey("player_stats_hud_active")
    val releaseDecoderOnBackgroundKey = PreferenceKeys.booleanKey("release_decoder_on_background")

    val aspectModeFlow = MappedPreferenceFlow(dataStore.data, this, 4)

    val transparentLetterboxFlow = BooleanPreferenceFlow(dataStore.data, this, 0)

    val tunneledSurfaceFillFlow = BooleanPreferenceFlow(dataStore.data, this, 1)

    val statsHudEnabledFlow = BooleanPreferenceFlow(dataStore.data, this, 2)

    /**
     * statsHudFlow is the same object as statsHudEnabledFlow, not a second reader.
     */
    val statsHudFlow = statsHudEnabledFlow

    val statsHudActiveFlow = BooleanPreferenceFlow(dataStore.data, this, 3)

    val releaseDecoderOnBackgroundFlow = BooleanPreferenceFlow(dataStore.data, this, 4)

    fun aspectMode(): MappedPreferenceFlow = aspectModeFlow

    fun tunneledSurfaceFill(): BooleanPreferenceFlow = tunneledSurfaceFillFlow

    /** The device's developer options and USB debugging switches, read from the system settings. */
    fun getDeviceSettings(): Flow<DeviceSettings> = flow {
        // The flow is cold: each collection reads the settings again, emits one value and
        // completes.
        val resolver = context.contentResolver
        // A missing setting reads as 0, and any value other than 1 counts as false.
        emit(
            DeviceSettings(
                Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1,
                Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1,
            )
        )
    }
}
