/*
 * Exposes the Simkl library to the app's tracking-account layer by reading SimklLibraryService's
 * state, without calling Simkl itself. It answers only the status lists and membership in them.
 * The watched, progress, tracking-state and per-item membership flows emit empty values, sync does
 * nothing, and no list manager is offered. Membership checks first map the item id to the state's
 * canonical id, so any alias matches.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SimklLibraryProvider(
    val simklLibraryService: SimklLibraryService,
    val simklProgressService: SimklProgressService,
    val simklStorage: SimklStorage,
) : TrackingAccountProvider {
    override val id: AccountSource = AccountSource.SIMKL
    override fun isConnected(): Flow<Boolean> = simklStorage.isSignedIn
    /** The account's status lists (watching, plan to watch, completed, ...), as the last sync built them. */
    override fun observeLists(): Flow<List<Any?>> = simklLibraryService.state.map { it?.library?.listTabs.orEmpty() }
    override fun observeWatched(): Flow<Set<Any?>> = flowOf(emptySet())
    override fun observeProgress(): Flow<Map<Any?, Any?>> = flowOf(emptyMap())
    override fun observeTrackingState(): Flow<Map<Any?, Any?>> = flowOf(emptyMap())
    override fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>> = flowOf(emptyMap())
    /**
     * Lists whose key carries the "simkl:" prefix belong to this provider; any other key belongs
     * to another one.
     */
    override fun ownsList(listKey: String): Boolean = listKey.startsWith("simkl:")
    /** The status lists that hold the title, by list key. */
    override suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot {
        // Signed out, or before the first sync, no state exists, so the title counts as being in
        // no list.
        val state = simklLibraryService.currentState() ?: return ListMembershipSnapshot(emptyMap())
        return ListMembershipSnapshot(state.library.listTabs.associate { tab -> tab.key to inList(state, tab.key, input.itemId) })
    }
    override fun toggledMembership(current: Map<String, Boolean>): Map<String, Boolean> = current
    /**
     * Leaving a status list takes the title out of the account with its watched history, so a
     * removal of a title with watched items waits for confirmation.
     */
    override suspend fun applyMembership(input: LibraryEntryInput, changes: ListMembershipChanges): ListMembershipResult? {
        // Without state, or without watched history for the title, there is nothing to warn about,
        // so null is returned.
        val state = simklLibraryService.currentState() ?: return null
        val id = simklLibraryService.canonicalId(state, input.itemId)
        if (state.history.items.none { it.contentId == id }) return null
        // Only the first list that the change leaves while the title is still in it gets reported.
        // For example, desired {simkl:watching=false} with the title in that tab yields that tab's
        // key and title.
        val left = state.library.listTabs.firstOrNull { tab ->
            changes.desiredMembership[tab.key] == false && inList(state, tab.key, input.itemId)
        } ?: return null
        return ListMembershipResult(left.key, left.title, setOf(RemovalKind.WATCHED_HISTORY))
    }

    private fun inList(state: SimklLibraryState, listKey: String, itemId: String): Boolean {
        val id = simklLibraryService.canonicalId(state, itemId)
        return state.library.entriesByTab[listKey].orEmpty().any { it.id == id }
    }
    override suspend fun afterMembershipUpdate(input: LibraryEntryInput, changes: ListMembershipChanges, skipped: Boolean) {}
    override suspend fun sync() {}
    override fun listManager(): LibraryListManager? = null
}
