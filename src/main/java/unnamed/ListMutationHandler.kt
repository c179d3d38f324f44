package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.ListMembershipChanges
import java.util.concurrent.atomic.AtomicLong

/**
 * Edits the MDBList lists of the signed-in account as the list cache holds them: a title's
 * membership in each list, and the lists themselves.
 */
class ListMutationHandler(
    val api: SyncApi,
    val syncRepository: SyncRepository,
    val now: () -> Long,
) : LibraryListManager {
    private val lastId = AtomicLong()

    /** A time-based id that never repeats or goes back, even within one millisecond. */
    fun nextId(): Long = lastId.updateAndGet { maxOf(it + 1, now()) }

    /**
     * Puts [item] into, or takes it out of, each cached list that [changes] names. A list that no
     * longer exists fails the whole change; removing from a list that rejects the item's type, or
     * removing an item that isn't there, changes nothing.
     */
    fun applyChanges(scope: MdbListAuthScope, item: LibraryEntryInput, changes: ListMembershipChanges) {
        syncRepository.updateListCache(scope) { cache ->
            changes.desiredMembership.entries.fold(cache) { membership, (listKey, wanted) ->
                updateMembership(membership, listKey, item, wanted)
            }
        }
    }

    private fun updateMembership(membership: MembershipData, listKey: String, input: LibraryEntryInput, wanted: Boolean): MembershipData {
        val list = membership.tabs().find { it.key == listKey }
            ?: throw IllegalArgumentException("This list is no longer available")
        if (!wanted && !LibrarySourceMapper.acceptsItemType(list, input.itemType)) return membership
        require(LibrarySourceMapper.acceptsItemType(list, input.itemType)) { "This list does not accept this item" }
        val current = membership.itemsByList[listKey].orEmpty()
        val item = current.firstOrNull { it.type == input.itemType.toMediaType() && input.itemId in it.ids.presentIds() }
            ?: if (wanted) input.toListItem() else return membership
        if (current.any { item.sameItemAs(it) } == wanted) return membership
        val rest = current.filterNot(item::sameItemAs)
        // A new item ranks one past the highest rank in the list.
        val added = if (wanted) listOf(item.copy(listedAt = nextId(), rank = (current.mapNotNull { it.rank }.maxOrNull() ?: 0) + 1)) else emptyList()
        return membership.copy(itemsByList = membership.itemsByList + (listKey to rest + added), errorsByList = membership.errorsByList - listKey)
    }

    override suspend fun createList(name: String, description: String, privacy: LibraryListPrivacy) {
        val tab = LibraryListTab("mdblist:list:${nextId()}", name, LibraryListTab.Type.PERSONAL, "mdblist", description = description, privacy = privacy)
        syncRepository.updateListCache(syncRepository.currentScope()) { it.copy(lists = it.lists + tab) }
    }

    override suspend fun updateList(listId: String, name: String, description: String, privacy: LibraryListPrivacy) {
        syncRepository.updateListCache(syncRepository.currentScope()) { cache ->
            cache.copy(lists = cache.lists.map { if (it.key.endsWith(":$listId")) it.copy(title = name, description = description, privacy = privacy) else it })
        }
    }

    override suspend fun deleteList(listId: String) {
        syncRepository.updateListCache(syncRepository.currentScope()) { cache ->
            val gone = cache.lists.filter { it.key.endsWith(":$listId") }.map { it.key }.toSet()
            cache.copy(lists = cache.lists.filterNot { it.key in gone }, itemsByList = cache.itemsByList - gone)
        }
    }

    /** Personal lists follow [listIds]; other lists keep their places before them. */
    override suspend fun reorderLists(listIds: List<String>) {
        syncRepository.updateListCache(syncRepository.currentScope()) { cache ->
            val (personal, others) = cache.lists.partition { it.type == LibraryListTab.Type.PERSONAL }
            cache.copy(lists = others + personal.sortedBy { tab -> listIds.indexOfFirst { tab.key.endsWith(":$it") }.let { if (it < 0) Int.MAX_VALUE else it } })
        }
    }
}
