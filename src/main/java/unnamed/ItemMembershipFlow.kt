package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An item's membership in each MDBList list (list key to whether the item is in it), read from
 * the active account's list cache on every sync state. With no cache it emits an empty map.
 */
class ItemMembershipFlow(
    val repository: ListMembershipRepository,
    val itemId: String,
    val itemType: String,
) : Flow<Map<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        repository.sync.statusFlow.collect {
            val cache = repository.sync.currentSnapshot()?.library
            collector.emit(
                cache?.tabs().orEmpty().associate { tab ->
                    tab.key to cache!!.itemsByList[tab.key].orEmpty().any { entry ->
                        entry.type == itemType.toMediaType() && entry.ids.presentIds().contains(itemId)
                    }
                },
            )
        }
    }
}
