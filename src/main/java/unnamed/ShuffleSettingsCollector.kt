/*
 * Builds a ShuffleSettingsState from stored preferences by gathering every id found after an
 * enabled: or watched: key prefix, then reading both boolean preferences for each id into an
 * EpisodeShuffleSettings; index and flag pass through unchanged.
 */
package unnamed

import com.sysalin.tv.domain.model.EpisodeShuffleSettings

class ShuffleSettingsCollector(private val index: Int) :
    suspend (PreferenceReader, Boolean) -> ShuffleSettingsState {
    override suspend fun invoke(preferences: PreferenceReader, flag: Boolean): ShuffleSettingsState {
        val includeProbe = flag
        val map: Map<String, Any?> = run {
            val keys = preferences.asMap().keys
            // The LinkedHashSet keeps one entry per id even when both keys exist, in first-seen
            // order.
            val seen = LinkedHashSet<String>()
            for (key in keys) {
                val name = key.name
                val idx = when {
                    name.startsWith("enabled:") -> name.indexOf(':')
                    name.startsWith("watched:") -> name.indexOf(':')
                    else -> -1
                }
                if (idx == -1) continue
                // The id is everything after the first colon, so enabled:42 yields 42, and a blank
                // id such as from a bare watched: key is skipped.
                val id = name.substring(idx + 1)
                    .takeIf { it.isNotBlank() } ?: continue
                seen.add(id)
            }
            seen.associateWithTo(
                LinkedHashMap<String, Any?>(seen.size),
            ) { id ->
                val enabled = preferences[PreferenceKeys.booleanKey("enabled:${id}")]
                    ?: false
                val watched = preferences[PreferenceKeys.booleanKey("watched:${id}")]
                    ?: false
                EpisodeShuffleSettings(enabled, watched)
            }
        }
        return ShuffleSettingsState(index, includeProbe, map)
    }
}

/** The shuffle settings saved per title ([settings]: title id to its EpisodeShuffleSettings), as [ShuffleSettingsCollector] read them. */
data class ShuffleSettingsState(val index: Int, val includeProbe: Boolean, val settings: Map<String, Any?>)
