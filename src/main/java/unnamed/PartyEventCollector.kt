/*
 * Routes each value from a flow to one branch picked by kind, which casts owner and the value to
 * the types that branch expects and then updates that owner's state, sets a property or calls it.
 * Nothing is shared between calls except the two constructor values, so each emission is handled
 * on its own. If the owner or value does not match the kind, the cast throws ClassCastException. A
 * few branches suspend the collector (kind 3 waits five seconds, kind 10 takes a mutex), which
 * holds back later emissions until they finish. Any kind not listed reads the value as a Boolean.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.MembershipOverviewState
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.realtime.PresenceAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

/**
 * Flow collector that hands every emitted value to one of several handlers,
 * chosen by [kind]; [owner] is the object the selected handler works on.
 */
@Suppress("UNCHECKED_CAST")
class PartyEventCollector(
    val owner: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * kind is fixed per instance, so every emission on one collector goes to the same branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val (access, profiles) = value as Pair<AccessState, List<UserProfile>>
                // Profiles are sorted by id so the list order does not depend on the order they
                // arrive in. planTag falls back from the catalog entry at subIndex, to the
                // profile's own entry, to access.profile, and finally to an empty string. For
                // example, a non-primary profile that uses primary addons looks up key 1, not its
                // own id.
                val profileInfoList = profiles
                    .sortedBy { it.id }
                    .map { profile ->
                        val usePrimary = !profile.isPrimary && profile.usesPrimaryAddons
                        // Profiles sharing the primary profile's addons use the primary's entry (key 1)
                        val subIndex = access.profileCatalogIds[if (usePrimary) 1 else profile.id]
                        ProfileInfo(
                            id = profile.id,
                            name = profile.name,
                            subIndex = subIndex,
                            planTag = access.catalogs[subIndex]
                                ?: access.profiles[profile.id]
                                ?: access.profile
                                ?: "",
                            usesPrimaryAddons = usePrimary,
                        )
                    }
                val vm = owner as MembershipViewModel
                vm.uiState.update { state ->
                    val accountNum = access.accountNo?.let { "No. ${it.toInt()}" }
                    // With a null accountNo, both the account number and the profile list come out
                    // empty. Profiles therefore show only alongside an account number.
                    val profilesList = if (access.accountNo != null) profileInfoList else emptyList()
                    // catalogs keys are turned into Ints, which gives index-and-text pairs in the
                    // map's iteration order.
                    val nonEmpty = access.catalogs
                        .map { (k, v) -> k.toInt() to v }
                    state.copy(
                        accountNumber = accountNum,
                        profiles = profilesList,
                        tierTextByIndex = nonEmpty,
                    )
                }
            }
            1 -> {
                val event = value as QueuedEvent
                val processor = owner as EventProcessor
                // Events that arrive after the processor has stopped are dropped without being
                // processed.
                if (!processor.isStopped) processor.process(event)
            }
            2 -> {
                val event = value as UiInteraction
                val list = owner as InteractionList
                // Start events add themselves, and end or cancel events remove the start object
                // they carry. The list therefore holds only interactions that are still in
                // progress.
                when (event) {
                    is HoverStart -> list.add(event)
                    is HoverEnd -> list.remove(event.start)
                    is FocusGained -> list.add(event)
                    is FocusLost -> list.remove(event.focus)
                    is PressStart -> list.add(event)
                    is PressEnd -> list.remove(event.press)
                    is PressCancelled -> list.remove(event.press)
                }
            }
            3 -> {
                val urls = value as List<String>
                val app = owner as ChatakaApplication
                // A non-empty URL list does nothing. For an empty one, the branch waits five
                // seconds and seeds the default manifests only if the repositories are still
                // empty, so repositories that load during the wait are kept.
                if (urls.isEmpty()) {
                    delay(5000L)
                    if (app.pluginManager.repositories.first().isEmpty()) {
                        ChatakaApplication.pluginManifestUrls.forEach { url ->
                            app.pluginManager.seedDefaultRepository(url)
                        }
                    }
                }
            }
            4 -> {
                // The callback runs only on true; false is ignored.
                if (value as Boolean) (owner as Function0<*>).invoke()
            }
            5 -> {
                (owner as ValueHolder).value = value
            }
            6 -> {
                (owner as DetailsViewModel).mdbListSettings = value as MDBListSettings
            }
            7 -> {
                // Once the lifecycle is at CREATED or lower, the current entry is removed from the
                // registry found through the node locals. isAttached is then set to null even when
                // there was no entry.
                if ((value as LifecycleState) <= LifecycleState.CREATED) {
                    val holder = owner as AreaHolder
                    val area = holder.area
                    val entry = area.currentEntry()
                    if (entry != null) {
                        (NodeLocals.currentValueOf(holder, AppLocals.areaRegistry) as AreaRegistry).remove(entry)
                    }
                    area.isAttached.value = null
                }
            }
            8 -> {
                val vm = owner as HomeCatalogViewModel
                // The shown time is recorded just before the refresh, and only when there are
                // continue-watching items.
                if (vm.uiState.value.continueWatchingItems.isNotEmpty()) {
                    vm.continueWatchingShownAt = SystemClock.elapsedRealtime()
                    HomeCatalogActions.refreshContinueWatching(vm, 2)
                }
            }
            9 -> {
                // The presence joins and leaves are passed to the callback in that order.
                val diff = value as PresenceAction
                (owner as Function2<Any, Any, Unit>).invoke(diff.joins, diff.leaves)
            }
            10 -> {
                syncAuthState(value as AuthState)
            }
            11 -> {
                val pluginState = value as PluginUiState
                val vm = owner as ButtonState
                // When showOnlyEnabled() is true, disabled scrapers are left out. The other plugin
                // fields are copied unchanged.
                val scrapers = (if (vm.showOnlyEnabled()) pluginState.scrapers.filter { (it as ScraperInfo).enabled } else pluginState.scrapers)
                vm.uiState.update {
                    it.copy(
                        repositories = pluginState.repositories,
                        isLoading = pluginState.isLoading,
                        errorMessage = pluginState.errorMessage,
                        scrapers = scrapers,
                    )
                }
            }
            12 -> {
                val request = value as PendingRequest2
                val vm = owner as PendingRequest2.Handler
                val current = vm.currentTarget
                // A request for a different target first clears the handler. After that the new
                // target and request are recorded and handled. A first request or one for the same
                // target keeps the existing state.
                if (current != null && current != request.target) {
                    vm.clear()
                }
                vm.currentTarget = request.target
                vm.lastRequest = request
                vm.handleRequest(request)
            }
            13 -> {
                (owner as SearchViewModel).selection.value = value as Set<Any>
            }
            14 -> {
                applyServerUserState(value as ServerUserState)
            }
            15 -> {
                val result = value as AddonResult<*>
                val holder = owner as ResultSnapshotHolder
                // Only a successful result with items is remembered; empty or other results leave
                // the last one in place.
                if (result is NetworkResult.Success<*> && (result.data as? Collection<*>)?.isNotEmpty() == true) {
                    holder.lastNonEmptyResult = result
                }
                // version grows by one on every emission, so two equal results still give two
                // distinct states.
                holder.state.update { snapshot ->
                    AddonResultState(result, snapshot.version + 1, false)
                }
            }
            16 -> {
                val overview = value as MembershipOverviewState
                (owner as MembershipViewModel).uiState.update { state ->
                    state.copy(overview = overview)
                }
            }
            else -> {
                // Only false triggers a refresh.
                val toast = value as Boolean
                if (!toast) (owner as TvRecommendationManager).refresh()
            }
        }
    }

    /**
     * Failures are logged and swallowed so the flow keeps collecting. CancellationException is
     * rethrown so that cancelling the coroutine still stops it.
     */
    private suspend fun applyServerUserState(state: ServerUserState) {
        try {
            (owner as ServerUserStateProjection).applyServerUserState(state)
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (error: Exception) {
            Log.w("ServerUserState", "Unable to apply server user state", error)
        }
    }

    private suspend fun syncAuthState(state: AuthState) {
        val vm = owner as WatchPartyManager
        // Only a running session needs to be stopped once the account is no longer a full account
        if (state is AuthState.FullAccount ||
            state is AuthState.Loading ||
            vm.sessionStateFlow.value.party == null
        ) {
            // Full accounts, loading states and states with no active party return without doing
            // anything.
            return
        }
        // Stopping under the manager's mutex keeps it from overlapping with other code that holds
        // the same lock.
        vm.mutex.withLock {
            vm.stopSession()
        }
    }
}
