/*
 * A callable that chooses its work by kind when invoked. Kind 0 emits on the payload's event flow,
 * and kind 2 runs a no-argument lambda; both do nothing when disabled. Kind 1 toggles the watched
 * state on a DetailViewModel: movies when enabled, and series, tv or anime when disabled. It
 * updates local state first, marks the toggle pending, then syncs in a coroutine on the model's
 * scope. Any other kind calls a Boolean lambda with the negated flag.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FlowUpdateAction(
    private val enabled: Boolean,
    private val payload: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * No branch handles kind 3, so invoke falls to the else branch and passes !enabled to
     * operation.
     */
    constructor(enabled: Boolean, operation: (Boolean) -> Unit) : this(enabled, operation, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The payload must be both a StateOwner and an EventSource; otherwise the cast
                // throws ClassCastException.
                val view = payload as StateOwner
                if (enabled) {
                    (view as EventSource).eventFlow()?.tryEmit(Unit)
                }
            }
            1 -> {
                val model = payload as DetailViewModel
                if (enabled) {
                    val state = model.state
                    val current = state.value
                    val target = current.target
                    // The isWatchedPending check drops repeat toggles while an earlier sync is
                    // still running.
                    if (target != null && target.apiType.equals("movie", ignoreCase = true) &&
                        !current.isWatchedPending
                    ) {
                        val scope = model.scope
                        if (scope != null) {
                            val isWatched = current.isWatched
                            // Every id that may name this movie gets the override. For example,
                            // target "a", originalItemId "a" and imdbId "b" give {"a", "b"}. A
                            // blank imdbId is skipped.
                            val ids = buildSet {
                                add(target.id)
                                current.originalItemId?.takeIf { it != target.id }?.let { add(it) }
                                target.imdbId?.takeIf { it.isNotBlank() }?.let { add(it) }
                            }

                            // Apply the toggle locally for the active profile before syncing.
                            val store = model.store as WatchedStateStore
                            val profileId = store.profiles.activeProfileId.value
                            // Each id is added to one override map and removed from the other, so
                            // that for the active profile an id never sits in both.
                            if (!isWatched) {
                                store.localWatchedOverrides.update { WatchedStateStore.addIds(it, profileId, ids) }
                                store.localUnwatchedOverrides.update { WatchedStateStore.removeIds(it, profileId, ids) }
                            } else {
                                store.localUnwatchedOverrides.update { WatchedStateStore.addIds(it, profileId, ids) }
                                store.localWatchedOverrides.update { WatchedStateStore.removeIds(it, profileId, ids) }
                            }

                            // The pending flag is set before the launch, so a second invoke during
                            // the sync returns early.
                            state.update { it.copy(isWatchedPending = true) }
                            scope.launch {
                                try {
                                    model.syncWatchedRange(null, target.id, !isWatched)
                                    model.store.refreshWatchedIds()
                                } finally {
                                    model.state.update { it.copy(isWatchedPending = false) }
                                    model.reloadState()
                                }
                            }
                        }
                    }
                } else {
                    // This path runs when enabled is false and covers the series-like types.
                    val seriesState = model.seriesState
                    val state = model.state
                    val current = state.value
                    val target = current.target
                    if (target != null && (target.apiType.equals("series", ignoreCase = true) ||
                            target.apiType.equals("tv", ignoreCase = true) ||
                            target.apiType.equals("anime", ignoreCase = true)) &&
                        !current.isWatchedPending
                    ) {
                        val scope = model.scope
                        if (scope != null) {
                            val isWatched = current.isWatched
                            // The set is captured before the optimistic change so that a failed
                            // sync can restore it.
                            val previousIds = seriesState.watchedIds.value
                            val id = target.id
                            // The change is made at once: the id is removed if the item is watched
                            // and added if not.
                            seriesState.updateWatchedIds(if (isWatched) previousIds - id else previousIds + id)
                            state.update { it.copy(isWatchedPending = true) }
                            scope.launch {
                                try {
                                    model.syncWatchedRange(null, id, !isWatched)
                                    model.store.refreshWatchedIds()
                                } catch (e: Exception) {
                                    // Only the series path rolls back; the exception is swallowed
                                    // here.
                                    model.seriesState.updateWatchedIds(previousIds)
                                } finally {
                                    model.state.update { it.copy(isWatchedPending = false) }
                                    model.reloadState()
                                }
                            }
                        }
                    }
                }
                // This runs right after the launch, before the coroutine finishes, so the finally
                // block reloads a second time.
                model.reloadState()
            }
            2 -> if (enabled) { (payload as () -> Unit).invoke() }
            else -> (payload as (Boolean) -> Unit).invoke(enabled.not())
        }
    }
}
