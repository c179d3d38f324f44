package unnamed

import com.sysalin.tv.domain.model.EpisodeShuffleSettings

class ShuffleSettingsCollector(private val index: Int) :
    suspend (PreferenceReader, Boolean) -> ShuffleSettingsState {
    override suspend fun invoke(preferences: PreferenceReader, flag: Boolean): ShuffleSettingsState {
        val includeProbe = flag
        val map: Map<String, Any?> = run {
            val keys = preferences.a().keys
            val seen = LinkedHashSet<String>()
            for (key in keys) {
                val name = key.a
                // Only keys prefixed "enabled:" or "watched:" count, and the id is the text after
                // the first colon.
                val idx = when {
                    name.startsWith("enabled:") -> name.indexOf(':')
                    name.startsWith("watched:") -> name.indexOf(':')
                    else -> -1
                }
                if (idx == -1) continue
                // Blank ids are skipped. The set keeps first-seen order and merges prefixes, so
                // "enabled:42" and "watched:42" give one entry "42".
                val id = name.substring(idx + 1)
                    .takeIf { it.isNotBlank() } ?: continue
                seen.add(id)
            }
            seen.associateWithTo(
                LinkedHashMap<String, Any?>(HashUtils.i(seen, 16)),
            ) { id ->
                val enabled = preferences.b(PreferenceKeys.m("enabled:${id}")) as Boolean?
                    ?: false
                val watched = preferences.b(PreferenceKeys.m("watched:${id}")) as Boolean?
                    ?: false
                EpisodeShuffleSettings(enabled, watched)
            }
        }
        return ShuffleSettingsState(index, includeProbe, map)
    }
}
