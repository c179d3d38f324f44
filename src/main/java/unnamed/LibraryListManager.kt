package unnamed

import com.sysalin.tv.domain.model.LibraryListPrivacy

/** The list operations of a tracking account that lets its lists be edited. */
interface LibraryListManager {
    suspend fun createList(name: String, description: String, privacy: LibraryListPrivacy)

    suspend fun updateList(listId: String, name: String, description: String, privacy: LibraryListPrivacy)

    suspend fun deleteList(listId: String)

    suspend fun reorderLists(listIds: List<String>)
}
