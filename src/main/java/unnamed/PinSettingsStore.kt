/*
 * Exposes the stored pin_enabled_map preference from pinSettingsDataStore as a Flow of
 * index-to-enabled maps. The map is parsed again each time the store's data emits.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PinSettingsStore(
    context: Context
) {
    val dataStore = context.pinSettingsDataStore

    val pinEnabledKey = stringKey("pin_enabled_map")

    val pinEnabledFlow: Flow<Map<Int, Boolean>> = dataStore.data
        .map { prefs ->
            parsePinMap(prefs[pinEnabledKey])
        }

    // Parses entries of the form "index:true,index:false"; malformed entries are skipped.
    private fun parsePinMap(raw: String?): Map<Int, Boolean> {
        if (raw.isNullOrBlank()) return emptyMap()
        return raw.split(",")
            .mapNotNull { entry ->
                val parts = entry.split(":")
                if (parts.size != 2) return@mapNotNull null
                val index = parts[0].toIntOrNull() ?: return@mapNotNull null
                // Only exact lowercase "true" or "false" is accepted. For example,
                // "1:true,x:false,2:True" yields {1=true}, and a repeated index keeps its last
                // value through toMap.
                val enabled = parts[1].toBooleanStrictOrNull() ?: return@mapNotNull null
                index to enabled
            }
            .toMap()
    }
}
