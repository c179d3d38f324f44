/*
 * Exposes settings screen state as a StateFlow and applies user edits to it. At construction the
 * model reads the RGB565 flag synchronously and then launches one collector per preference flow,
 * each copying a single derived boolean into the state. onEvent writes most changes back to the
 * data stores on viewModelScope, and the collectors then reflect those writes into the state. The
 * RGB565 toggle is the exception: it commits to SharedPreferences, updates the state directly and
 * schedules a relaunch before ending the process.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class SettingsViewModel2(
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val deviceLocalPlayerPreferences: PlayerPreferences,
    val sentrySettingsDataStore: SentrySettingsStore,
    private val imagePerformancePreferences: ImagePerformancePreferences,
    private val appRestarter: AppRestarter,
) : ViewModel() {
    /**
     * The seven booleans are positional, so their meaning depends on the order of the
     * SettingsState constructor parameters.
     */
    private val mutableState = MutableStateFlow(
        SettingsState(false, true, false, false, false, true, true),
    )

    val state = mutableState.asStateFlow()

    init {
        // This value is read once and has no collector, so later edits reach the state only
        // through the SetRgb565Enabled event.
        mutableState.update { it.copy(rgb565Enabled = imagePerformancePreferences.loadRgb565Enabled()) }
        // collectLatest cancels handling of an older emission when a newer one arrives. Each
        // collector updates only its own field, so the concurrent updates do not overwrite each
        // other.
        viewModelScope.launch { layoutPreferenceDataStore.getPredictiveBackAnimationsEnabled().collectLatest { value -> mutableState.update { it.copy(predictiveBackAnimationsEnabled = value) } } }
        viewModelScope.launch { playerSettingsDataStore.getPlayerSettings().collectLatest { value -> mutableState.update { it.copy(player = value.useExternalPlayer) } } }
        viewModelScope.launch { playerSettingsDataStore.getContentPreferenceSettings().collectLatest { value -> mutableState.update { it.copy(content = value.enableDetailsPosters) } } }
        viewModelScope.launch { playerSettingsDataStore.getParentalGuideSettings().collectLatest { value -> mutableState.update { it.copy(parentalGuide = value.enabled) } } }
        // The advanced flag is true when either custom option is on.
        viewModelScope.launch { playerSettingsDataStore.getAdvancedSettings().collectLatest { value -> mutableState.update { it.copy(advanced = value.useCustomUserAgent || value.useCustomBackHandling) } } }
        // The developer flag is true if developer settings or USB debugging is enabled on the
        // device.
        viewModelScope.launch { deviceLocalPlayerPreferences.getDeviceSettings().collectLatest { value -> mutableState.update { it.copy(developer = value.isDeviceDeveloperSettingsEnabled || value.isDeviceUsbDebuggingEnabled) } } }
    }

    fun onEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.SetPredictiveBackAnimationsEnabled -> viewModelScope.launch { layoutPreferenceDataStore.putPredictiveBackAnimationsEnabled(event.enabled) }
            is UpdatePlayerSettings -> viewModelScope.launch { playerSettingsDataStore.updatePlayerSettings { it.copy(useExternalPlayer = event.value) } }
            is UpdateContentPreferenceSettings -> viewModelScope.launch { playerSettingsDataStore.updateContentPreferenceSettings { it.copy(enableDetailsPosters = event.value) } }
            is SetRgb565Enabled -> {
                // commit writes synchronously and returns false on failure. In that case the state
                // stays unchanged and no restart happens.
                if (!imagePerformancePreferences.sharedPreferences.edit().putBoolean("rgb565_enabled", event.enabled).commit()) return
                mutableState.update { it.copy(rgb565Enabled = event.enabled) }
                // Relaunch the app shortly after killing the current process so the new setting takes effect
                val context = appRestarter.context
                // If no launch intent is found, the new value is still saved and shown, but the
                // process keeps running.
                val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code
                    // 8842, so only the newest relaunch stays scheduled.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        8842,
                        launchIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The alarm is scheduled 400 ms ahead on the elapsed-realtime clock, which
                    // keeps counting while the device sleeps but does not wake it.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 400L, pendingIntent)
                    // The alarm must be set before this call, because nothing after killProcess is
                    // guaranteed to run. exitProcess(0) follows in case the kill does not end
                    // execution immediately.
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }
            }
            is UpdateAdvancedSettings -> viewModelScope.launch { playerSettingsDataStore.updateAdvancedSettings { event.transform(it) } }
        }
    }
}
