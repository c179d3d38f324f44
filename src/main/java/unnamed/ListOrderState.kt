/*
 * Watches the active profile id in the profile_manager preferences, starting from its current
 * value and then following each switch.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ListOrderState(
    val context: Context,
    val moshi: Moshi,
) {
    private val preferences = context.getSharedPreferences("profile_manager", Context.MODE_PRIVATE)

    /** The active profile's id: the current one first, then each switch. */
    val updates: Flow<Int> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == "active_profile_id") trySend(prefs.getInt(key, 1))
        }
        // The current value is sent before the listener is registered, so a collector gets an id
        // at once. An unset id reads as 1.
        trySend(preferences.getInt("active_profile_id", 1))
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Collection stays open until cancelled, and the listener is then unregistered.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    /**
     * The flow is cold, so each collector of either property registers its own listener.
     */
    val orderUpdates: Flow<Int> get() = updates
}
