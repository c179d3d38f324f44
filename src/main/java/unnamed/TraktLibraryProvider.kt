/*
 * Connects Trakt to the library as a tracking account that only manages the user's own lists. Its
 * connection state follows the auth store's sign-in flow. Lists are fetched with the stored token
 * each time a counter flow emits, and each successful create, edit, delete or reorder bumps that
 * counter so observers read them again. Watched, progress, tracking and membership queries all
 * answer empty, and membership changes do nothing.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import retrofit2.Response

class TraktLibraryProvider(
    val traktListService: TraktListService,
    val traktAuthDataStore: TraktAuthDataStore,
) : TrackingAccountProvider {
    override val id: AccountSource = AccountSource.TRAKT
    /**
     * The auth store's flow follows the active profile, so this also emits again on a profile
     * switch.
     */
    override fun isConnected(): Flow<Boolean> = traktAuthDataStore.signedIn
    /** Bumped after each change of the account's lists, so that they are read again. */
    private val listsChanged = MutableStateFlow(0)

    /** The account's own lists (Trakt "users/me/lists"), read again after each change; none when not connected. */
    override fun observeLists(): Flow<List<Any?>> = listsChanged.map { readLists() }

    private suspend fun readLists(): List<LibraryListTab> {
        // Being signed out gives no lists rather than an error.
        val token = traktAuthDataStore.accessToken() ?: return emptyList()
        // A request that throws and a response without a body both count as no lists.
        val lists = runCatching { traktListService.traktApi.getUserLists("Bearer $token", "me").body() }.getOrNull().orEmpty()
        // Lists without a Trakt id are dropped; the key is "trakt:" plus that id, so id 42 gives
        // "trakt:42".
        return lists.mapNotNull { list ->
            val id = list.ids?.trakt ?: return@mapNotNull null
            // A privacy string that matches no known value gives a null privacy rather than a
            // failure.
            LibraryListTab(
                "trakt:$id", list.name.orEmpty(), LibraryListTab.Type.PERSONAL, "trakt", traktListId = id, slug = list.ids.slug,
                description = list.description, privacy = LibraryListPrivacy.entries.firstOrNull { it.apiValue == list.privacy },
            )
        }
    }
    /**
     * Trakt supplies no watched, progress, tracking or membership data here; each of these flows
     * emits one empty value.
     */
    override fun observeWatched(): Flow<Set<Any?>> = flowOf(emptySet())
    override fun observeProgress(): Flow<Map<Any?, Any?>> = flowOf(emptyMap())
    override fun observeTrackingState(): Flow<Map<Any?, Any?>> = flowOf(emptyMap())
    override fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>> = flowOf(emptyMap())
    /** A list key ("trakt:<id>"), or the Trakt id of a list as the library's tab order hands it on. */
    override fun ownsList(listKey: String): Boolean = listKey.startsWith("trakt:") || listKey.isNotEmpty() && listKey.all(Char::isDigit)
    override suspend fun getListMembership(input: LibraryEntryInput) = ListMembershipSnapshot(emptyMap())
    /**
     * Returns the map unchanged, so toggling a membership changes nothing for this provider.
     */
    override fun toggledMembership(current: Map<String, Boolean>): Map<String, Boolean> = current
    /** Leaving a Trakt list takes nothing else with it, so no removal waits for confirmation. */
    override suspend fun applyMembership(input: LibraryEntryInput, changes: ListMembershipChanges): ListMembershipResult? = null
    /**
     * Nothing runs after a membership update or on sync, because lists are fetched again through
     * the counter.
     */
    override suspend fun afterMembershipUpdate(input: LibraryEntryInput, changes: ListMembershipChanges, skipped: Boolean) {}
    override suspend fun sync() {}
    /**
     * Hands out the one shared manager, whose successful requests bump the lists counter.
     */
    override fun listManager(): LibraryListManager = traktLists

    /** Creates, edits, removes and orders the account's lists at Trakt; a refused request fails with Trakt's answer. */
    private val traktLists = object : LibraryListManager {
        override suspend fun createList(name: String, description: String, privacy: LibraryListPrivacy) =
            send(R.string.library_create_error) { api, auth -> api.createUserList(auth, listBody(name, description, privacy)) }

        // Prefixed keys and bare ids both work: "trakt:42" and "42" both send 42.
        override suspend fun updateList(listId: String, name: String, description: String, privacy: LibraryListPrivacy) =
            send(R.string.library_save_error) { api, auth -> api.updateUserList(auth, listId.removePrefix("trakt:"), listBody(name, description, privacy)) }

        override suspend fun deleteList(listId: String) =
            send(R.string.trakt_error_remove_list) { api, auth -> api.deleteUserList(auth, listId.removePrefix("trakt:")) }

        // Ranks are sent in the given order; an id that is not numeric once the prefix is removed
        // throws before any request is made.
        override suspend fun reorderLists(listIds: List<String>) =
            send(R.string.library_save_error) { api, auth -> api.reorderUserLists(auth, mapOf("rank" to listIds.map { it.removePrefix("trakt:").toLong() })) }

        private fun listBody(name: String, description: String, privacy: LibraryListPrivacy): Map<String, Any?> =
            mapOf("name" to name, "description" to description, "privacy" to privacy.apiValue)

        // Throws when no token is stored; a refused response throws with the localized failure
        // text plus the status, such as "… (HTTP 404)".
        private suspend fun send(failure: Int, request: suspend (TraktApi, String) -> Response<*>) {
            val token = traktAuthDataStore.accessToken() ?: throw IllegalStateException("Connect the library account first")
            val response = request(traktListService.traktApi, "Bearer $token")
            if (!response.isSuccessful) throw IllegalStateException(traktListService.formatError(response.code(), traktListService.context.getString(failure)))
            // Only a successful change bumps the counter, and that makes observeLists fetch the
            // lists again.
            listsChanged.value++
        }
    }
}
