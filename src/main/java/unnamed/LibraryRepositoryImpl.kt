package unnamed

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class LibraryRepositoryImpl(
    private val appContext: Context,
    private val libraryPreferences: LibraryPreferences,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val librarySyncService: LibrarySyncService,
    private val authManager: AuthManager,
    metaRepository: MetaRepository,
    private val trackingProviders: ProviderRegistry,
    private val profileManager: ProfileManager
) : LibraryRepository {

    private val scope = AppendUtils.createScope(SupervisorJob())
    private var syncJob: Job? = null
    private val pendingKeys = LinkedHashSet<String>()
    private val syncEnabledState = MutableStateFlow(false)

    @Volatile
    private var syncEnabled = false

    /** Whether the library syncs with the account, as setSyncEnabled last set it. */
    val syncStatus: StateFlow<Boolean> = syncEnabledState.asStateFlow()

    // Effective library source, re-evaluated whenever a provider's connection state changes.
    private val librarySource = combine(
        traktSettingsDataStore.librarySourceMode,
        combine(
            trackingProviders.getSortedProviders().map { provider ->
                provider.isConnected().map { connected -> provider.accountSource() to connected }
            }
        ) { it.toList() }
    ) { mode, _ ->
        mode
    }.distinctUntilChanged()

    /** The titles of the active profile's local library, newest first. */
    override val libraryItems: Flow<List<LibraryEntry>> =
        profileManager.activeProfileId.flatMapLatest { libraryPreferences.observeEntries(it) }

    /**
     * transformLatest cancels the previous provider's stream when the source changes. A mode with
     * no provider emits an empty value.
     */
    val listMembershipStates = librarySource.transformLatest { mode ->
        val provider = LibrarySourceMapper.toAccountSource(mode)?.let(trackingProviders::getProvider)
        emitAll(provider?.observeLists() ?: flowOf(emptyList()))
    }.distinctUntilChanged()

    override val listTabs: Flow<List<LibraryListTab>> = listMembershipStates.map { lists -> lists.filterIsInstance<LibraryListTab>() }

    val watchedStates = librarySource.transformLatest { mode ->
        val provider = LibrarySourceMapper.toAccountSource(mode)?.let(trackingProviders::getProvider)
        emitAll(provider?.observeWatched() ?: flowOf(emptySet()))
    }.distinctUntilChanged()

    val progressStates = librarySource.transformLatest { mode ->
        val provider = LibrarySourceMapper.toAccountSource(mode)?.let(trackingProviders::getProvider)
        emitAll(provider?.observeProgress() ?: flowOf(emptyMap()))
    }.distinctUntilChanged()

    /**
     * Disconnected providers contribute an empty map. Because maps are merged with +, on a key
     * collision the later provider in sorted order wins.
     */
    private val trackingStates = trackingProviders.getSortedProviders()
        .map { provider -> provider.isConnected().transformLatest { connected ->
            emitAll(if (connected) provider.observeTrackingState() else flowOf(emptyMap()))
        } }
        .let { combine(it) { states -> states.reduce { merged, state -> merged + state } } }
        .distinctUntilChanged()

    override suspend fun updateMembership(
        input: LibraryEntryInput,
        changes: ListMembershipChanges,
        skippedSources: Set<AccountSource>
    ): MembershipUpdateResult {
        val desiredMembership = changes.desiredMembership
        // Split the requested changes by the connected provider that owns each list.
        val providerChanges = mutableListOf<Pair<TrackingAccountProvider, ListMembershipChanges>>()
        // Changes for lists owned by disconnected providers are dropped. A list key that more than
        // one provider claims goes to each of them, in sorted order.
        for (provider in trackingProviders.getSortedProviders()) {
            if (!provider.isConnected().first()) continue
            val owned = desiredMembership.filterKeys { provider.ownsList(it) }
            if (owned.isNotEmpty()) providerChanges.add(provider to ListMembershipChanges(owned))
        }
        // Server entries are read-only in provider lists. A request to add one to any provider
        // list rejects the whole update before anything is written, but removals pass this check.
        if (LibraryEntryInputs.isServerEntry(input) &&
            providerChanges.any { (_, providerChange) -> providerChange.desiredMembership.values.any { it } }
        ) {
            throw IllegalStateException(appContext.getString(R.string.library_server_item_read_only))
        }
        // For server entries, even the permitted removals are never sent to providers; only local
        // membership below can change.
        val applicable = if (LibraryEntryInputs.isServerEntry(input)) emptyList() else providerChanges
        // A non-null result from applyMembership is a warning that ends the update before local
        // storage or the follow-up hooks run. These warnings are dropped whenever SIMKL is among
        // the skipped sources, whichever provider produced them.
        val warnings = applicable.mapNotNull { (provider, providerChange) ->
            provider.applyMembership(input, providerChange)
                ?.takeUnless { skippedSources.contains(AccountSource.SIMKL) }
        }
        if (warnings.isNotEmpty()) {
            return MembershipUpdateResult(warnings)
        }

        val profileId = profileManager.activeProfileId.value
        // A missing "local" key counts as not wanted, so leaving it out removes an item that is
        // already saved.
        val wantsLocal = desiredMembership["local"] == true
        val isLocal = libraryPreferences.isInLibrary(input.itemId, input.itemType, profileId)
        // Storage is written and a sync scheduled only when the local state actually differs.
        if (wantsLocal != isLocal) {
            if (wantsLocal) {
                libraryPreferences.addItem(input.toSavedLibraryItem(), profileId)
            } else {
                val itemId = input.itemId
                val itemType = input.itemType
                CoroutineUtils.runWithScope(libraryPreferences.dataStoreFor(profileId)) {
                    libraryPreferences.removeItem(it, itemId, itemType)
                }
            }
            scheduleSync(profileId)
        }

        // supervisorScope and runCatching let every provider hook run even if another fails. All
        // failures are then thrown together, after the local change has already been saved.
        val failures = supervisorScope {
            applicable.map { (provider, providerChange) ->
                async {
                    runCatching {
                        provider.afterMembershipUpdate(
                            input,
                            providerChange,
                            skippedSources.contains(provider.accountSource())
                        )
                    }.exceptionOrNull()
                }
            }.awaitAll().filterNotNull()
        }
        if (failures.isNotEmpty()) {
            throw MembershipSyncException(failures)
        }
        return MembershipUpdateResult()
    }

    override suspend fun createList(
        name: String,
        description: String,
        privacy: LibraryListPrivacy,
        mode: LibrarySourceMode
    ) {
        requireListManager(mode, emptyList()).createList(name, description, privacy)
    }

    override suspend fun deleteList(listId: String, mode: LibrarySourceMode) {
        requireListManager(mode, listOf(listId)).deleteList(listId)
    }

    override suspend fun getListMembershipSnapshot(input: LibraryEntryInput): ListMembershipSnapshot {
        val profileId = profileManager.activeProfileId.value
        val isSaved = libraryPreferences.isInLibrary(input.itemId, input.itemType, profileId)
        // "local" is inserted first, so a provider list with the same key would overwrite it, and
        // later providers override earlier ones. Server entries report only local membership.
        val memberships = linkedMapOf<String, Boolean>("local" to isSaved)
        if (!LibraryEntryInputs.isServerEntry(input)) {
            for (provider in trackingProviders.getSortedProviders()) {
                if (provider.isConnected().first()) {
                    memberships.putAll(provider.getListMembership(input).listMembership)
                }
            }
        }
        return ListMembershipSnapshot(memberships)
    }

    /**
     * Without a provider, the local flow uses the profile that was active when the source was
     * emitted. A profile switch alone does not resubscribe.
     */
    override fun observeMembership(itemId: String, itemType: String): Flow<Map<String, Boolean>> =
        librarySource.transformLatest { mode ->
            val provider = LibrarySourceMapper.toAccountSource(mode)?.let(trackingProviders::getProvider)
            emitAll(
                provider?.observeMembership(itemId, itemType)
                    ?: libraryPreferences.observeIsInLibrary(itemId, itemType, profileManager.activeProfileId.value)
                        .map { mapOf("local" to it) }
            )
        }.distinctUntilChanged()

    /**
     * This does nothing when the current source maps to no provider.
     */
    override suspend fun syncTracking() {
        val provider = LibrarySourceMapper.toAccountSource(librarySource.first())
            ?.let(trackingProviders::getProvider) ?: return
        provider.sync()
    }

    override suspend fun reorderLists(listIds: ArrayList<String>, mode: LibrarySourceMode) {
        requireListManager(mode, listIds).reorderLists(listIds)
    }

    // Verifies that the source, account, lists and profile are still valid before any list operation.
    private suspend fun requireListManager(mode: LibrarySourceMode, listIds: List<String>): LibraryListManager {
        // The profile is captured before the suspending checks and compared again at the end, so a
        // profile switch during them aborts the operation.
        val profileId = profileManager.activeProfileId.value
        // This is checked against the live source, so a call made with a mode from stale state
        // fails instead of touching another provider's lists.
        if (librarySource.first() != mode) {
            throw IllegalStateException("Library source changed")
        }
        val provider = LibrarySourceMapper.toAccountSource(mode)?.let(trackingProviders::getProvider)
            ?: throw IllegalStateException("This library does not support list management")
        if (!provider.isConnected().first()) {
            throw IllegalStateException("Connect the library account first")
        }
        // An empty list, as passed by createList, skips the ownership check.
        for (listId in listIds) {
            if (!provider.ownsList(listId)) {
                throw IllegalArgumentException("Invalid list for the library provider")
            }
        }
        if (profileManager.activeProfileId.value != profileId) {
            throw IllegalStateException("Profile changed")
        }
        return provider.listManager()
            ?: throw IllegalStateException("This provider does not support list management")
    }

    override suspend fun reorderPersonalLists(listIds: List<String>) {
        requireListManager(librarySource.first(), listIds).reorderLists(listIds)
    }

    override fun setSyncEnabled(enabled: Boolean) { syncEnabled = enabled; syncEnabledState.value = enabled }

    private fun LibraryEntryInput.toSavedLibraryItem(): SavedLibraryItem = SavedLibraryItem(
        itemId,
        itemType,
        title,
        poster,
        posterShape,
        background,
        description,
        releaseInfo,
        imdbRating,
        genres,
        addonBaseUrl,
        logo
    )

    override suspend fun toggleMembership(
        input: LibraryEntryInput,
        desired: Set<AccountSource>
    ): MembershipUpdateResult {
        val currentSource = librarySource.first()
        val provider = LibrarySourceMapper
            .toAccountSource(currentSource)
            ?.let(trackingProviders::getProvider)
        // With no provider, the item's local saved state is flipped and desired is not used.
        if (provider == null) {
            val id = profileManager.activeProfileId.value
            val w = libraryPreferences.isInLibrary(input.itemId, input.itemType, id)
            if (w) {
                val itemId = input.itemId
                val itemType = input.itemType
                CoroutineUtils.runWithScope(libraryPreferences.dataStoreFor(id)) {
                    libraryPreferences.removeItem(it, itemId, itemType)
                }
            } else {
                libraryPreferences.addItem(input.toSavedLibraryItem(), id)
            }
            scheduleSync(id)
            return MembershipUpdateResult()
        }
        // Server entries are rejected only for provider sources; the local branch above accepts
        // them.
        if (LibraryEntryInputs.isServerEntry(input)) {
            throw IllegalStateException(appContext.getString(R.string.library_server_item_read_only))
        }

        val current = provider.getListMembership(input).listMembership
        val changes = ListMembershipChanges(provider.toggledMembership(current))
        val warning = provider.applyMembership(input, changes)
            ?.takeUnless { desired.contains(AccountSource.SIMKL) }
        if (warning != null) {
            return MembershipUpdateResult(listOf(warning))
        }
        provider.afterMembershipUpdate(input, changes, desired.contains(provider.accountSource()))
        return MembershipUpdateResult()
    }

    /**
     * Any running sync is cancelled so only the latest request runs. Nothing is scheduled unless
     * sync is enabled and the user is authenticated.
     */
    private fun scheduleSync(
        profileId: Int
    ) { if (syncEnabled && authManager.isAuthenticated()) { syncJob?.cancel(); syncJob = scope.launch { librarySyncService.syncLibrary(profileId) } } }

    override suspend fun updateList(
        listId: String,
        name: String,
        description: String,
        privacy: LibraryListPrivacy,
        mode: LibrarySourceMode
    ) {
        requireListManager(mode, listOf(listId)).updateList(listId, name, description, privacy)
    }
}
