/*
 * Keeps per-profile PIN-enabled flags in one string preference, "pin_enabled_map", as
 * comma-separated "id:boolean" pairs. A write reads the stored string, parses it, merges the new
 * flag and serializes the whole map back inside one dataStore edit. pinEnabledFlow is built over
 * the same data flow.
 */
package unnamed

import android.content.Context

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow

class PinPreferences(context: Context) {
    val dataStore: PreferenceDataStore

    val pinEnabledKey: PreferenceKey<String>

    val pinEnabledFlow: DataFlowMapper

    init {
        dataStore = context.pinDataStore
        pinEnabledKey = PreferenceKeys.stringKey("pin_enabled_map")

        val data: Flow<*> = dataStore.data

        pinEnabledFlow = DataFlowMapper(data, this, 9)
    }

    /** Records whether [profileId] asks for its PIN, as an "id:true/false" entry of `pin_enabled_map`. */
    suspend fun setPinEnabled(profileId: Int, enabled: Boolean) {
        dataStore.edit { prefs ->
            val pins = parsePinMap(this, prefs[pinEnabledKey]) + (profileId to enabled)
            prefs[pinEnabledKey] = pins.entries.joinToString(",") { "${it.key}:${it.value}" }
        }
    }

    companion object {
        // Parses "id:enabled" pairs separated by commas; malformed entries are skipped.
        @JvmStatic
        fun parsePinMap(preferences: PinPreferences, s: String?): Map<Int, Boolean> {
            return if (s.isNullOrBlank()) {
                emptyMap()
            } else {
                val results = mutableListOf<Pair<Int, Boolean>>()

                for (s3 in s.split(",")) {
                    val parts = s3.split(":")
                    // Entries are dropped when they lack exactly one colon, have a non-integer id,
                    // or have a value other than exactly "true" or "false", e.g. "3:yes" or
                    // "x:true".
                    val id = if (parts.size != 2) {
                        null
                    } else {
                        parts[0].toIntOrNull()?.let { id ->
                            parts[1].toBooleanStrictOrNull()?.let { enabled -> Pair(id, enabled) }
                        }
                    }

                    id?.let { results.add(it) }
                }

                // If an id repeats, its later entry wins.
                results.toMap()
            }
        }
    }
}
