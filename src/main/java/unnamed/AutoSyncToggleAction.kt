/*
 * Runs one of three actions chosen by caseId. Case 0 flips automatic subtitle sync and case 1
 * flips aggressive mode. Any other value opens a guide page through an ACTION_VIEW intent. Both
 * toggles read the current value from the shared state and call AutoSyncSettings.ensureLoaded
 * before reading the flows. They then update the flows and write the new value to the auto-sync
 * shared preferences only when it differs.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Toggles the automatic subtitle sync settings, or opens the sync guide when [caseId] is 2.
 */
class AutoSyncToggleAction : Function0<Any?> {
    @JvmField val caseId: Int
    @JvmField val context: Context
    @JvmField val state: ObservableState<Any?>

    /**
     * This constructor always builds the guide-opening variant, because caseId is fixed to 2 and
     * only the else branch handles that value.
     */
    constructor(state: ObservableState<Any?>, context: Context) {
        caseId = 2
        this.state = state
        this.context = context
    }

    override fun invoke(): Any? {
        val context = this.context
        val state = this.state
        when (caseId) {
            0 -> {
                // The new value is the negation of what the state currently holds, so state must
                // hold a Boolean here or the cast throws.
                val enabled = !(state.value as Boolean)
                AutoSyncSettings.ensureLoaded(context)
                val enabledFlow: MutableStateFlow<Boolean> = AutoSyncSettings.autoSyncEnabled
                // An unchanged value causes no flow update and no preferences write. When the
                // value changes, enabling also sets autoSyncActive and disabling clears it.
                if (enabledFlow.value != enabled) {
                    enabledFlow.value = enabled
                    AutoSyncSettings.autoSyncActive.value = enabled
                    context.applicationContext.getSharedPreferences("sysalin_tv_autosync", 0).edit()
                        .putBoolean("automatic_subtitle_sync_enabled", enabled).apply()
                }
                return Unit
            }
            1 -> {
                val aggressive = !(state.value as Boolean)
                AutoSyncSettings.ensureLoaded(context)
                val aggressiveFlow: MutableStateFlow<Boolean> = AutoSyncSettings.aggressiveMode
                if (aggressiveFlow.value != aggressive) {
                    aggressiveFlow.value = aggressive
                    context.applicationContext.getSharedPreferences("sysalin_tv_autosync", 0).edit()
                        .putBoolean("automatic_subtitle_sync_aggressive_mode", aggressive).apply()
                }
                return Unit
            }
            else -> {
                // The state is cleared before launching. runCatching catches any Throwable that
                // startActivity throws.
                state.value = false
                val outcome = runCatching {
                    context.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("https://api.simkl.org/guides/sync"))
                    )
                }
                // Show the state again when no activity could open the guide
                if (outcome.exceptionOrNull() != null) {
                    state.value = true
                }
                return Unit
            }
        }
    }

    constructor(context: Context, state: ObservableState<Any?>, caseId: Int) {
        this.caseId = caseId
        this.context = context
        this.state = state
    }
}
