/*
 * Bundles many small zero-argument callbacks into one class. Each instance carries up to three
 * captured values and a branch number, and invoke() casts those values to the types that branch
 * expects and runs its action. The branches range from UI state toggles (dialogs, focus,
 * confirmations) to launching coroutines on a given scope and computing derived values such as
 * refresh decisions or composite keys. The captured values are untyped, so a caller must pair each
 * branch number with arguments of the matching types or the casts throw ClassCastException. Many
 * branches write MutableState2 holders, and the order of those writes around callbacks is
 * significant.
 */
package unnamed

import android.content.Context
import android.os.Process
import android.widget.Toast
import com.lagradost.cloudstream3.LoadResponse
import com.lagradost.cloudstream3.SimklSyncServices
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.CertificatePinner
import java.security.cert.X509Certificate

/**
 * first, second and third hold the captured values, and branch selects the case run by invoke();
 * the secondary constructors only rearrange their parameters into this primary one.
 */
class ActionLambda2(val first: Any?, val second: Any?, val third: Any?, val branch: Int) : () -> Any? {
    constructor(branch: Int, second: MutableState2<*>, third: MutableState2<*>, first: Any?) : this(first, second, third, branch)

    /**
     * The second parameter here is stored as second, the third parameter becomes first and the
     * last becomes third, so callers list the state holder before the captured object.
     */
    constructor(branch: Int, second: MutableState2<*>, first: Any?, third: Any?) : this(first, second, third, branch)

    /**
     * Always builds a branch-27 callback, storing the IntProvider as first to match the casts in
     * that branch.
     */
    constructor(second: MutableState2<*>, third: ValueState<*>, first: IntProvider) : this(first, second, third, 27)

    /**
     * The Boolean only gives this overload a distinct signature and is discarded; the first
     * argument is stored as third and the second argument as first.
     */
    constructor(third: Any?, first: Any?, @Suppress("UNUSED_PARAMETER") dummy: Boolean, second: Any?, branch: Int) : this(first, second, third, branch)

    /**
     * Dispatches on branch; each branch returns Unit for side effects or a computed value, and any
     * number not listed, including negatives, falls into the else branch.
     */
    override operator fun invoke(): Any? {
        when (branch) {
            0 -> {
                val action = first as () -> Unit
                val isSendingChallenge = second as MutableState2<Boolean>
                val challengeState = third as ValueState<AsyncState?>
                // A send that is in flight and whose challenge has already loaded is cleared
                // instead of re-running action; in every other case, including a still-loading
                // challenge, action runs.
                if (isSendingChallenge.value && challengeState.value is LoadedState) {
                    isSendingChallenge.value = false
                } else {
                    action()
                }
                return Unit
            }
            1 -> {
                first as CertificatePinner
                val certList = second as List<*>
                third as String
                // Returns second with each element cast to X509Certificate, so any non-certificate
                // element throws ClassCastException.
                return certList.map { it as X509Certificate }
            }
            2 -> {
                // The suppliers are called in the order first, second, third, so any side effects
                // they have happen in that order before the Triple is built.
                val firstSupplier = first as () -> Any?
                val secondSupplier = second as () -> Any?
                val thirdSupplier = third as () -> Any?
                return Triple(firstSupplier(), secondSupplier(), thirdSupplier())
            }
            3 -> {
                val listState = first as ListState
                val folder = third as CollectionFolder
                val pendingFolderDelete = second as MutableState2<CollectionFolder?>
                val folderId2 = folder.id
                // Compare-and-set loop: the filtered list is rebuilt from the latest value and
                // retried if another writer changed uiState in between, so no concurrent update is
                // lost. E.g. items [A, B(id=x), C] with folder id x yield [A, C]; every item
                // sharing that id is dropped.
                while (true) {
                    val old = listState.uiState.value
                    val items2 = (old as CollectionSourceState).items
                    val newList = ArrayList<CollectionFolder>()
                    for (item in items2) {
                        val matches = (item as CollectionFolder).id == folderId2
                        if (!matches) {
                            newList.add(item)
                        }
                    }
                    val updated = old.copy(items = newList)
                    if (listState.uiState.compareAndSet(old, updated)) break
                }
                // The pending-delete marker is cleared only after the removal has been committed.
                pendingFolderDelete.value = null
                return Unit
            }
            4 -> {
                val scope = first as CoroutineScope
                val viewModel = second as CollectionsViewModel
                val context = third as Context
                // Returns at once; syncCollections runs in a coroutine of the given scope, so its
                // completion or failure follows that scope.
                scope.launch {
                    viewModel.syncCollections(context)
                }
                return Unit
            }
            5 -> {
                val viewModel = first as CollectionsViewModel
                val collection = third as Collection
                val showRenameDialog = second as MutableState2<Collection?>
                val collId2 = collection.id
                // The id is read before launching so the coroutine deletes that id; the dialog
                // state is cleared immediately, without waiting for the deletion.
                Util.viewModelScope(viewModel).launch {
                    viewModel.deleteCollection(collId2)
                }
                showRenameDialog.value = null
                return Unit
            }
            6 -> {
                val resetUserKey = first as String?
                val resetInstallId = third as String?
                val hasResetBinding = second as MutableState2<Boolean>
                // Once hasResetBinding is true nothing more happens. A non-null key is added to
                // consumedKeys, and the flag is set only when the install id is present and
                // differs from the key; e.g. key "a" with install id "a" records the key but
                // leaves the flag false, so a later call records it again.
                if (!hasResetBinding.value) {
                    val uk = resetUserKey
                    if (uk != null) {
                        ContinueWatchingRowLayout.consumedKeys.add(uk)
                        if (resetInstallId != null && resetInstallId != uk) {
                            hasResetBinding.value = true
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val provider = first as ProviderInfo
                val untrustServer = second as MutableState2<String?>
                val showRemoveServer = third as MutableState2<String?>
                val kind = provider.kind
                val providerId = provider.id
                // Picks the dialog by the kind's ordinal: ordinal 0 opens the remove prompt,
                // ordinal 1 the untrust prompt, and any later ordinal throws
                // NoWhenBranchMatchedException.
                when (kind.ordinal) {
                    0 -> showRemoveServer.value = providerId
                    1 -> untrustServer.value = providerId
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            8 -> {
                val viewModel = first as DebridAuthViewModel
                val providerInfo = third as ProviderInfo
                val showProviderPicker = second as MutableState2<ProviderInfo?>
                // Saves an empty API key for this provider id, then closes the picker.
                viewModel.saveProviderApiKey(providerInfo.id, "", EnumDispatcher(18))
                showProviderPicker.value = null
                return Unit
            }
            9 -> {
                val changesMapState = second as MutableState2<List<String>?>
                val catalogSync = first as CatalogSync
                val getCatalogUrl = third as MutableState2<Function1<Int, Any?>>
                // Returns the change entry for the first visible item only when the index is in
                // range and that item's key equals what getCatalogUrl gives for the index,
                // otherwise null; e.g. index 2 with a 5-entry list and matching keys returns entry
                // 2. For a non-negative index, changesMapState must hold a list or the !! throws.
                val hasChanges = changesMapState.value
                val itemId = catalogSync.listState.firstVisibleItemIndex
                var matchingItem: CollectionItemData? = null
                // Linear search of the visible items for the one whose index equals the first
                // visible index; the first match wins.
                for (item2 in catalogSync.currentState().visibleItemsInfo) {
                    val ci = item2 as CollectionItemData
                    val m = ci.index == itemId
                    if (m) {
                        matchingItem = ci
                        break
                    }
                }
                val effectiveMatchingItem = matchingItem
                val effectiveHasChanges = if (effectiveMatchingItem != null) effectiveMatchingItem.key else null
                return if (itemId >= 0 && itemId < hasChanges!!.size && effectiveHasChanges != null && effectiveHasChanges == getCatalogUrl.value.invoke(itemId)) hasChanges[itemId] else null
            }
            10 -> {
                val mpvControlBtn = first as GenreList
                val isFocused = second as MutableState2<(Any?) -> Unit>
                val btnFocusRequester = third as IntProvider
                // Passes the item at the current button index to the callback stored in isFocused
                // at this moment; an index outside items throws. The branch always returns true.
                val isFocused2 = isFocused.value
                val btnIndex = btnFocusRequester.intValue
                isFocused2.invoke(mpvControlBtn.items[btnIndex])
                return true
            }
            11 -> {
                val notifyChange = first as (CardDepthSurface, Boolean) -> Unit
                val cardDepthStyle = second as CardDepthSurface
                val values3 = third as CardDepthStyle
                // Acts as a toggle by reporting the opposite of the surface's current enabled
                // flag; e.g. an enabled surface is reported with false.
                val enabled = !values3.isSurfaceEnabled(cardDepthStyle)
                notifyChange.invoke(cardDepthStyle, enabled)
                return Unit
            }
            12 -> {
                val notifySelectionChange = first as (DiscoverLocation) -> Unit
                val location = second as DiscoverLocation
                val discoverLocation = third as DiscoverLocation
                // Acts as a toggle: from OFF it selects discoverLocation, and from either
                // on-position it goes back to OFF.
                val resultLocation = when (location) {
                    DiscoverLocation.OFF -> discoverLocation
                    DiscoverLocation.IN_SEARCH, DiscoverLocation.IN_SIDEBAR -> DiscoverLocation.OFF
                }
                notifySelectionChange.invoke(resultLocation)
                return Unit
            }
            13 -> {
                val viewModel = third as HomeSettingsViewModel
                val onDismiss = first as () -> Unit
                val prevResetState = second as MutableState2<HomeLayout?>
                val def = prevResetState.value
                // Applies the layout stored in prevResetState, which may be null, and sends that
                // event before dismissing.
                viewModel.onEvent(ApplyHomeLayoutEvent(def))
                onDismiss()
                return Unit
            }
            14 -> {
                val firstFocusable = first as Map<String, FocusHandle>
                val lastFocusedTarget = third as String
                val lastFocusedId = (second as MutableState2<String?>).value
                // Prefers the requester for the last focused id when the map contains it, else the
                // one for lastFocusedTarget; when neither exists a new FocusHandle is returned
                // instead of null.
                val explicitRequester = if (lastFocusedId != null && firstFocusable.containsKey(lastFocusedId)) firstFocusable[lastFocusedId] else firstFocusable[lastFocusedTarget]
                return explicitRequester ?: FocusHandle()
            }
            15 -> {
                val onConfirm = first as (PendingSelection) -> Unit
                val showConfirmDialog = second as MutableState2<Boolean>
                val pendingSelection = third as MutableState2<PendingSelection?>
                // Hides the dialog first, confirms the pending selection only if one exists, and
                // always clears it afterwards so a second invoke cannot confirm again.
                showConfirmDialog.value = false
                val selection = pendingSelection.value
                if (selection != null) {
                    onConfirm.invoke(selection)
                }
                pendingSelection.value = null
                return Unit
            }
            16 -> {
                return LoadResponse.Companion.a(first as LoadResponse, second as SimklSyncServices, third as String)
            }
            17 -> {
                val activity = first as MainActivity
                val authScope = second as MutableState2<Any?>
                val authBus = third as MutableState2<Any?>
                // Starts auth observation in the activity's lifecycle scope; the startup sync is
                // started here only if the current auth state is already FullAccount, and other
                // states do not start it.
                CastMemberHelper.lifecycleScope(activity).launch { activity.observeAuth(authScope, authBus) }
                val authManager = activity.authManager
                if (authManager.authState.value is AuthState.FullAccount) {
                    activity.startupSyncService.start()
                }
                return Unit
            }
            18 -> {
                val activity = first as MainActivity
                val exitConfirmationShown = third as ValueState<Boolean>
                val backgroundMedia = second as MutableState2<Boolean>
                // With confirmation enabled, the first call only marks backgroundMedia and shows a
                // toast, and the next call finishes the task and kills the process; with
                // confirmation disabled the task is finished without killing the process.
                if (exitConfirmationShown.value && !backgroundMedia.value) {
                    backgroundMedia.value = true
                    Toast.makeText(activity, activity.getString(2131821488), Toast.LENGTH_SHORT).show()
                } else {
                    activity.finishAffinity()
                    activity.finishAndRemoveTask()
                    if (exitConfirmationShown.value) {
                        Process.killProcess(Process.myPid())
                    }
                }
                return Unit
            }
            19 -> {
                val viewModel = first as ListMembershipRepository
                val k = second as SyncScope
                val k2 = third as InvalidationReason
                return viewModel.shouldRefresh(k, k2)
            }
            20 -> {
                val repo = first as SyncRepository
                val scope = second as SyncScope
                val reason = third as InvalidationReason
                // Decides whether a refresh is due: false when unauthenticated or the scope is
                // inactive, true when no usable state exists, false while a retry time lies in the
                // future, and true for any reason other than AUTOMATIC.
                var shouldRefresh = false
                val snapshot = repo.auth.state.value as SyncAuthSnapshot
                if (snapshot.isAuthenticated) {
                    if (repo.isActive(scope)) {
                        val k = repo.syncState.value
                        // The stored state is used only if its own scope is active; otherwise it
                        // is treated as absent and a refresh is requested.
                        val isInScopeState = if (repo.isActive((k as MdbListSyncState?)?.scope)) k else null
                        val state = isInScopeState
                        shouldRefresh = if (state == null) {
                            true
                        } else {
                            val oldSnapshot = state.snapshot
                            val nowMs = (repo.clock.invoke() as Number).toLong()
                            val nextRetryAt = state.retryAtEpochMs
                            // A null retry time, or one at or before now, allows a retry.
                            val retryAllowed = nextRetryAt == null || nextRetryAt.toLong() <= nowMs
                            if (!retryAllowed) {
                                false
                            } else if (reason != InvalidationReason.AUTOMATIC) {
                                true
                            } else if (state.error != null) {
                                val attemptedAt = state.attemptedAtEpochMs
                                // After an error, automatic refreshes wait 60 seconds from the
                                // last attempt: an attempt 30000 ms ago gives false, 60000 ms ago
                                // gives true, and a negative difference or a missing attempt time
                                // also gives true.
                                attemptedAt == null || nowMs - attemptedAt.toLong() !in 0L..<60000L
                            } else {
                                val buckets = oldSnapshot?.invalidatedBuckets
                                // Without an error, a missing snapshot or any invalidated bucket
                                // forces a refresh; otherwise one is due once 900000 ms (15
                                // minutes) have passed since checkedAt, with negative differences
                                // handled as above.
                                if (oldSnapshot == null || (buckets != null && buckets.isNotEmpty())) {
                                    true
                                } else {
                                    val checkedAt = oldSnapshot.checkedAtEpochMs
                                    checkedAt == null || nowMs - checkedAt.toLong() !in 0L..<900000L
                                }
                            }
                        }
                    } else {
                        shouldRefresh = false
                    }
                }
                return shouldRefresh
            }
            21 -> {
                val state = first as ReactiveStateViewModel
                val holder = third as RequestHolder
                val shouldTear = second as MutableState2<Boolean>
                // The confirmation flag is cleared first, so it closes even when no server matches
                // this connection.
                shouldTear.value = false
                val teardownHost = holder.connectionId
                val teardownSessionId = state.repository.findServer(teardownHost)
                if (teardownSessionId != null) {
                    // takeSession supplies the URL used for the remote release below; a null
                    // result skips that release but the local teardown still runs.
                    val releaseUrl = state.repository.takeSession(teardownHost)
                    val remaining = ((state.repository.uiState.value) as ServersUiState).connections
                    val updated = ArrayList<RequestHolder>()
                    for (server in remaining) {
                        val s = server as RequestHolder
                        val keep = s.connectionId != teardownHost
                        if (keep) {
                            updated.add(server)
                        }
                    }
                    // The server map minus this session's registry key is computed under the
                    // repository lock, then published together with the connections that do not
                    // belong to this host.
                    val blocked = synchronized(state.repository.lock) {
                        state.repository.serverMap - teardownSessionId.registryKey
                    }
                    state.repository.updateServers(blocked, updated, true)
                    state.repository.setStatus(null, teardownHost)
                    // The remote release runs asynchronously in the repository scope and only when
                    // takeSession returned a URL.
                    if (releaseUrl != null) {
                        state.repository.scope.launch {
                            state.repository.release(teardownSessionId, releaseUrl)
                        }
                    }
                }
                return Unit
            }
            22 -> {
                val viewModel = first as ReactiveStateViewModel
                val request = second as RequestHolder
                val context = third as Context
                val cfLaunchId = request.connectionId
                val showCloudflareDialog = ContextActionLambda(context, 2)
                val current = viewModel.pendingConnectionId
                // A connection starts only when none is pending, so repeated triggers during a
                // connect are ignored; pendingConnectionId is set before launching.
                if (current.value == null) {
                    current.value = cfLaunchId
                    Util.viewModelScope(viewModel).launch {
                        viewModel.connect(cfLaunchId, showCloudflareDialog)
                    }
                }
                return Unit
            }
            23 -> {
                val viewModel = first as ApiEndpoints
                val auth = third as RequestHolder
                val canGoBackTvMode = second as MutableState2<ServerDialogState?>
                val translator = auth.address
                // Opens the server dialog for this holder's address and label.
                canGoBackTvMode.value = ServerDialogState(viewModel, translator, auth.label)
                return Unit
            }
            24 -> {
                val viewModel = first as ProgressPolicy
                val subtitleOffsetInput = third as IntProvider
                val subtitleSettingsOpen = second as MutableState2<Boolean>
                // Focus is moved through FocusActions before the settings flag is cleared and the
                // close event is sent.
                FocusActions.move(1, subtitleOffsetInput)
                subtitleSettingsOpen.value = false
                viewModel.onEvent(PlayerCommand.closeSettings)
                return Unit
            }
            25 -> {
                val rowCosmeticStates = second as MutableState2<String?>
                val uiItemsHash = first as Map<String, *>
                val rowFocusRequesters = third as IntProvider
                val activeRowKey = rowCosmeticStates.value
                val activeRow = if (activeRowKey != null) uiItemsHash[activeRowKey] as CatalogRow2? else null
                val itemIndex = rowFocusRequesters.intValue
                // Clamps the remembered index into the active row: e.g. index 7 in a 5-item row
                // gives 4, and an empty row gives 0, for which getOrNull returns null; with no
                // active row the result is null.
                val maxIndex = if (activeRow != null) (activeRow.entries.items.size - 1).coerceAtLeast(0) else 0
                val targetIndex = if (activeRow != null) itemIndex.coerceIn(0, maxIndex) else -1
                return if (activeRow != null) activeRow.entries?.getOrNull(targetIndex) else null
            }
            26 -> {
                val episodeSettingsUrl = first as Map<String, String>
                val successBase = second as Map<String, String>
                val loadingBase = third as ValueState<ContentState?>
                val state = loadingBase.value
                // When the loaded item is not an ItemKindPlaceholder both ids are null; otherwise
                // each id comes from its own map, and a missing entry leaves that half null.
                val key = state?.item
                val placeholder = key as? ItemKindPlaceholder
                val itemId = placeholder?.itemId
                val episodeSettingsContentId = if (itemId != null) episodeSettingsUrl[itemId] else null
                val episodeSettingsVideoId = if (itemId != null) successBase[itemId] else null
                return Pair(episodeSettingsContentId, episodeSettingsVideoId)
            }
            27 -> {
                val loadedState = second as MutableState2<ContentState?>
                val resetKey = third as ValueState<*>
                val triggerCount = first as IntProvider
                val loaded = loadedState.value
                val contentKey = loaded?.key
                // A blank reset value counts as absent. The key joins content key, trigger count
                // and reset value, e.g. "m1::3::r", and is null if either string part is missing.
                val afterReset = (resetKey.value as String?)?.takeIf { it.isNotBlank() }
                return run {
                    val key = contentKey ?: return@run null
                    val reset = afterReset ?: return@run null
                    key + "::" + triggerCount.intValue + "::" + reset
                }
            }
            28 -> {
                val onItemClick = first as (String, String, String?) -> Unit
                val item = third as ContentItemWrapper
                val isItemFocused = second as MutableState2<ContentItemWrapper?>
                val id = ContentItems.idOf(item)
                // This when has no else, so it compiles only while InProgressItem and NextUpItem
                // cover every ContentItemWrapper.
                val contentType = when (item) {
                    is InProgressItem -> item.progress.contentType
                    is NextUpItem -> item.entry.contentType
                }
                // Calls back with an empty third argument, then clears the focused item.
                onItemClick.invoke(id, contentType, "")
                isItemFocused.value = null
                return Unit
            }
            else -> {
                val scope = first as CoroutineScope
                val initialSyncCompleted = second as MutableState2<Boolean>
                val context = third as Context
                // The initial sync is launched only while initialSyncCompleted is false, and the
                // state holder is passed into the sync.
                if (!initialSyncCompleted.value) {
                    scope.launch { CollectionSync.runInitialSync(context, initialSyncCompleted) }
                }
                return Unit
            }
        }
    }
}
