package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class TraktLibraryProvider(
    val traktListService: TraktListService,
    val traktAuthDataStore: TraktAuthDataStore,
) : TrackingAccountProvider {
    override val id: AccountSource = AccountSource.TRAKT
    override fun isConnected(): Flow<Boolean> = flow { emit(traktAuthDataStore.accessToken() != null) }
    override fun observeLists(): Flow<List<Any?>> = flowOf(emptyList())
    override fun observeWatched(): Flow<Set<Any?>> = flowOf(emptySet())
    override fun observeProgress(): Flow<Map<Any?, Any?>> = flowOf(emptyMap())
    override fun observeTrackingState(): Flow<Map<Any?, Any?>> = flowOf(emptyMap())
    override fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>> = flowOf(emptyMap())
    override fun ownsList(listKey: String): Boolean = listKey.startsWith("trakt:")
    override suspend fun getListMembership(input: LibraryEntryInput) = ListMembershipSnapshot(emptyMap())
    override fun toggledMembership(current: Map<String, Boolean>): Map<String, Boolean> = current
    override suspend fun applyMembership(input: LibraryEntryInput, changes: ListMembershipChanges): String? =
        if (traktAuthDataStore.accessToken() == null) "trakt: not connected" else null
    override suspend fun afterMembershipUpdate(input: LibraryEntryInput, changes: ListMembershipChanges, skipped: Boolean) {}
    override suspend fun sync() {}
    override fun listManager(): LibraryListManager? = null
}
