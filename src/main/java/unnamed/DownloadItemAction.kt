/*
 * Runs one of sixteen unrelated suspend actions, picked by the integer label fixed at
 * construction. Each branch casts receiver, captured and argument to the types it needs, so a
 * label paired with fields of other types fails with a ClassCastException. Only branches 12 and 13
 * read input. Branches 6 and 12 return what their call produces, and every other path returns
 * Unit.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * The meaning of argument depends on the branch: a row index, a stream index, a profile id, a page
 * number or a stored value. Any label outside 0 to 14 reaches the else branch.
 */
class DownloadItemAction(
    private val label: Int,
    private val argument: Int,
    private val receiver: Any?,
    private val captured: Any?
) {
    suspend fun invokeSuspend(input: Any?): Any? {
        when (label) {
            0 -> {
                val listState = receiver as ListScrollState
                val rowsState = (captured as ReadableValue<*>).value as RowsState
                // Move to the next row without running past the last one
                val targetIndex = (argument + 1).coerceAtMost(rowsState.rows.lastIndex)
                listState.scrollToItem(targetIndex, 0)
            }

            1 -> {
                // Zero or a negative argument does nothing. Otherwise it waits first and only then
                // runs the captured callback.
                if (argument > 0) {
                    Waits.await(2, receiver as Waitable)
                    (captured as () -> Any?).invoke()
                }
            }

            2 -> {
                val controller = receiver as MemberController
                val status = captured as MemberStatus
                // The gold theme is applied only when a tier appears for the first time
                val applyGoldTheme = controller.uiState.value.memberTier == null &&
                    (status as MemberStatusLoaded).tier != null
                val tierStore = controller.tierStore
                // This cast is unconditional, so branch 2 needs status to be MemberStatusLoaded
                // even when the theme check short-circuits.
                val tier = (status as MemberStatusLoaded).tier
                // The tier is written on every run, even when it is null. The theme write depends
                // only on the flag computed above.
                StoreEdits.edit(tierStore.dataStore, TierWriteBlock(12, tier, tierStore, null))
                if (applyGoldTheme) {
                    val themeStore = controller.themeStore
                    StoreEdits.edit(
                        ThemeStore.dataStoreOf(themeStore),
                        ThemeWriteBlock(14, themeStore, AppTheme.GOLD, null)
                    )
                }
            }

            3 -> {
                val pendingIndex = captured as MutableValue<Int?>
                // With no pending index, the branch returns at once and does not wait.
                val index = pendingIndex.value ?: return Unit
                delay(150L)
                (receiver as (Int) -> Any?).invoke(index)
                pendingIndex.value = null
            }

            4 -> {
                val row = receiver as CatalogRow
                val controller = captured as CatalogPagingController
                // The next page offset comes from the row, and the page size comes from
                // row.skipStep.
                val nextSkip = row.nextCatalogSkip()
                val flow = controller.catalogRepository.loadCatalog(
                    row.addonBaseUrl,
                    row.addonId,
                    row.addonName,
                    row.catalogId,
                    row.catalogName,
                    row.apiType,
                    nextSkip,
                    row.skipStep,
                    row.extraArgs,
                    row.supportsSkip,
                    CatalogOrigin.COLLECTIONS
                )
                // Collecting suspends until the catalog flow completes. Each emission goes to the
                // collector built with this argument.
                flow.collect(CatalogPageCollector(controller, argument, 1))
            }

            5 -> {
                val viewModel = receiver as ProfileItemsViewModel
                // The item write is skipped when a different profile has become active than the
                // one in argument.
                if (viewModel.profiles.activeProfileId.value == argument) {
                    val itemStore = viewModel.itemStore
                    val itemId = (captured as StoredItem).id
                    StoreEdits.edit(ItemStore.dataStoreOf(itemStore), ItemWriteBlock(itemStore, itemId, null, 2))
                }
            }

            6 -> {
                val repository = (receiver as DetailsViewModel).repository
                // The repository result is returned directly instead of Unit.
                return repository.load(argument, captured as String)
            }

            7 -> {
                val audioDelayStore = (receiver as PlayerViewModel).audioDelayStore
                val routeId = (captured as AudioRoute).id
                // The store is looked up for whichever profile is active when this runs. The route
                // id and argument are handed to the write block.
                StoreEdits.edit(
                    audioDelayStore.storeProvider.storeFor(
                        audioDelayStore.profileState.activeProfileId.value,
                        "audio_delay_route_preference"
                    ),
                    StoreWriteBlock(audioDelayStore, routeId, argument, null, 1)
                )
            }

            8 -> {
                val selectionStore = (receiver as PlayerViewModel).selectionStore
                val key = captured as String
                // Zero clears the stored selection
                val selection: Int? = argument.takeIf { it != 0 }
                StoreEdits.edit(selectionStore.dataStore(), StoreWriteBlock(selectionStore, key, selection, null, 17))
            }

            9 -> {
                val viewModel = captured as StreamPickerViewModel
                val uiState = viewModel.uiState
                // When probing is off or no candidate is pending at this index, the branch returns
                // without touching the stream entry or uiState.
                if (!viewModel.probingEnabled) {
                    return Unit
                }
                val candidate = viewModel.pendingStreams[argument] as StreamCandidate? ?: return Unit
                var probeResult: ProbeResult? = null
                try {
                    // A 15-second timeout yields null, and any other exception is swallowed,
                    // leaving null. Cancellation is rethrown so the caller's cancellation still
                    // propagates.
                    probeResult = withTimeoutOrNull(15000L, StreamProbeBlock(5, viewModel, candidate, null)) as ProbeResult?
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (_: Exception) {
                }
                // The entry is updated even when probeResult is null, so a failed or timed-out
                // probe is still recorded.
                StreamPickerViewModel.updateStreamEntry(viewModel, argument, ResultUpdate(probeResult, 27))
                // isProbing is cleared only when this stream is the selected one, so a probe for
                // another index does not reset it.
                uiState.update { state ->
                    if (state.selectedIndex == argument) state.copy(isProbing = false) else state
                }
                // Apply a waiting selection only if this stream is still the selected one
                if (uiState.value.selectedIndex == argument) {
                    val selection = viewModel.pendingSelection
                    if (selection != null) {
                        StreamPickerViewModel.applySelection(viewModel, selection)
                    }
                }
            }

            10 -> {
                val viewModel = receiver as StreamPickerViewModel
                val request = captured as ResolveRequest
                // A null resolution stops the branch. Targets are prepared before they are
                // started.
                val resolved = StreamPickerViewModel.resolveAt(viewModel, argument) ?: return Unit
                StreamPickerViewModel.prepareTargets(viewModel, argument, resolved, request)
                StreamPickerViewModel.startTargets(viewModel, argument, resolved, request)
            }

            11 -> {
                val service = captured as StartupSyncService
                val syncFinished = service.syncFinished
                val addonSync = service.addonSync
                Log.d("StartupSyncService", "Manual addon sync starting for profile $argument")
                addonSync.isSyncing = true
                try {
                    // getOrThrow turns a failed result into an exception, so fetch failures go to
                    // the catch block and are logged.
                    val addons = service.addonSource.fetchAddons().getOrThrow()
                    addonSync.applyAddons(addons, true)
                    Log.d("StartupSyncService", "Manual addon sync pulled ${addons.size} addons for profile $argument")
                } catch (exception: Exception) {
                    Log.e("StartupSyncService", "Manual addon sync failed for profile $argument", exception)
                } finally {
                    addonSync.isSyncing = false
                    syncFinished.tryEmit(Unit)
                }
            }

            12 -> {
                val token = input as String
                val traktApi = (captured as TraktWatchlistSource).traktApi
                // input is the token. The user ("me"), type and sort order are fixed, and argument
                // selects the page.
                return traktApi.getUserWatchlist(token, "me", "shows", "rank", page = argument)
            }

            13 -> {
                val collector = input as FlowCollector<Any?>
                val repository = captured as ProfileSettingsRepository
                // The repository is prepared for this profile before its two stores are read.
                ProfileSettingsRepository.prepare(repository, argument)
                val combined = combine(
                    (repository.primaryStore(argument) as PreferenceStore).data,
                    (repository.secondaryStore(argument) as PreferenceStore).data,
                    SettingsCombiner(3, null)
                )
                // Combined settings pass through distinctUntilChanged with SettingsEquivalence, so
                // a value that the equivalence judges equal to the previous one is not emitted
                // again.
                val distinct = ProfileSettingsFlow(combined, argument, 0, repository)
                    .distinctUntilChanged(SettingsEquivalence(23))
                // emitAll suspends for as long as the combined flow keeps emitting.
                collector.emitAll(distinct)
            }

            14 -> {
                // The batch work is handed to ItemBatchProcessor, with argument passed along.
                ItemBatchProcessor.process(receiver as ItemBatchProcessor, captured as ArrayList<*>, argument)
            }

            else -> {
                val preferences = receiver as ProfilePreferences
                // The captured set is written to the preferences store chosen by argument.
                StoreEdits.edit(preferences.storeFor(argument), SetWriteBlock(captured as Set<*>, null, 1))
            }
        }
        return Unit
    }
}
