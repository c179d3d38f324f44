/*
 * Edits stored watch progress through an Emitter. It reads the encoded entries under progressKey,
 * decodes them into a map, changes the map and writes it back as a set of encoded ProgressEntry
 * values. Variant 0 drops entries whose stored value still equals the one in progressMap. Any
 * other variant adds or overwrites the given entries and removes their keys from the removed-id
 * set.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress

class WatchProgressSync(val repository: SubtitleRepository, val progressMap: Map<String, WatchProgress>, val variant: Int) : suspend (Emitter) -> Unit {

    override suspend fun invoke(flowValue: Emitter) {
        when (variant) {
            0 -> {
                val newEntries = repository.decodeEntries(flowValue.read(repository.progressKey) as Set<*>?).toMutableMap()

                for ((key, value) in progressMap) {
                    // An entry whose stored value differs from the given one is kept, so newer
                    // progress under the same key survives.
                    if (newEntries[key] == value) {
                        newEntries.remove(key)
                    }
                }

                flowValue.store(repository.progressKey, newEntries.map { repository.codec.encode(ProgressEntry(it.key, it.value)) }.toSet())
            }
            else -> {
                val newEntries = repository.decodeEntries(flowValue.read(repository.progressKey) as Set<*>?).toMutableMap()

                for ((key, value) in progressMap) {
                    newEntries[key] = value
                }

                flowValue.store(repository.progressKey, newEntries.map { repository.codec.encode(ProgressEntry(it.key, it.value)) }.toSet())
                // A missing removed-id set is treated as empty before the updated keys are
                // subtracted.
                flowValue.put(repository.removedIdsKey, (flowValue.read(repository.removedIdsKey) as Set<String>? ?: setOf()).minus(progressMap.keys))
            }
        }
    }
}
