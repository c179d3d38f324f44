package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The automatic subtitle sync settings, read once from the app-wide "sysalin_tv_autosync"
 * preferences and held in memory; the screens write changes back to the same file.
 */
object AutoSyncSettings {
    private const val PREFS = "sysalin_tv_autosync"

    /** The tolerance values, in milliseconds, that the settings offer; 0 turns the check off. */
    val toleranceOptions = listOf(0, 100, 200, 500, 1000)

    val lock = Any()
    val autoSyncEnabled = MutableStateFlow(false)
    val autoSyncActive = MutableStateFlow(false)
    val aggressiveMode = MutableStateFlow(false)
    val toleranceMs = MutableStateFlow(200)

    /** The largest subtitle deviation that keeps the current timing: the tolerance setting. */
    val maxDeviationMs: MutableStateFlow<Int> get() = toleranceMs

    @Volatile
    private var loaded = false

    /** Reads the stored values into the flows. */
    fun load(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        synchronized(lock) {
            autoSyncEnabled.value = prefs.getBoolean("automatic_subtitle_sync_enabled", false)
            autoSyncActive.value = autoSyncEnabled.value
            aggressiveMode.value = prefs.getBoolean("automatic_subtitle_sync_aggressive_mode", false)
            toleranceMs.value = prefs.getInt("automatic_subtitle_sync_tolerance_ms", toleranceMs.value)
            loaded = true
        }
    }

    /** Loads the stored values unless they are already in memory. */
    fun ensureLoaded(context: Context) {
        if (!loaded) load(context)
    }
}
