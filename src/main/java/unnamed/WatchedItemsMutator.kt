/*
 * Removes the given watched items from stored data through an editor, using one of three stored
 * forms chosen by variant. Variant 0 subtracts the items from a raw set. Variant 1 decodes the
 * encoded set, subtracts the items and serializes what remains. Other variants drop matching
 * entries from a decoded mutation map.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.mutationKey

class WatchedItemsMutator(
    private val repository: WatchProgressStore2,
    private val items: Collection<WatchedItem>,
    private val variant: Int,
) {
    suspend operator fun invoke(editor: f45) {
        when (variant) {
            0 -> {
                val removedKeys = items.toSet()
                // A missing key reads as an empty set, so an empty set is written back.
                editor.e(repository.rawItemsKey, editor.b(repository.rawItemsKey).orEmpty() - removedKeys)
            }
            1 -> {
                val remaining = repository.decodeItems(editor.b(repository.encodedItemsKey)) - items.toSet()
                editor.f(repository.encodedItemsKey, remaining.mapTo(mutableSetOf(), repository.serializer::i))
            }
            else -> {
                val currentMap = repository.decodeMutations(editor.b(repository.mutationsKey)).toMutableMap()
                items.forEach { item ->
                    val key = item.mutationKey()
                    // An entry is removed only when the stored item equals the given one, so a
                    // different item stored under the same key is kept.
                    if (currentMap[key] == item) {
                        currentMap.remove(key)
                    }
                }
                editor.e(repository.mutationsKey, currentMap.mapTo(mutableSetOf()) { (key, item) ->
                    repository.serializer.i(WatchedMutation(key, item))
                })
            }
        }
    }
}
