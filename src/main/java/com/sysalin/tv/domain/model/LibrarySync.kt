package com.sysalin.tv.domain.model

/** The library kept on this device, with what the sync still owes the server. */
data class LibrarySyncState(
    val items: Map<String, LibraryEntry> = emptyMap(),
    val pendingUpserts: Map<String, Long> = emptyMap(),
    val pendingDeletes: Map<String, Long> = emptyMap(),
    val deltaInitialized: Boolean = false,
    val deltaCursorEventId: Long = 0L,
)

/** One change of the server's library feed: an upsert (with its entry) or a delete. */
data class LibraryChangeDelta(
    val eventId: Long,
    val key: String,
    val entry: LibraryEntry?,
    val changedAt: Long,
)

data class LibrarySnapshotApplyResult(
    val state: LibrarySyncState,
    val preservedLocalItems: Boolean,
)

data class LibraryDeltaApplyResult(
    val state: LibrarySyncState,
    val appliedUpserts: Int,
    val appliedDeletes: Int,
)

/** The library's sync rules: seeding from a snapshot, applying the feed, clearing what was pushed. */
object LibrarySyncReducer {

    /** The key of an entry: its type and id. */
    fun keyOf(entry: LibraryEntry): String = "${entry.type}:${entry.id}"

    /**
     * Seeds the state from a full snapshot taken at [cursor]. Local items that are not on the server
     * and still wait to be pushed are kept.
     */
    fun applySnapshot(state: LibrarySyncState, snapshot: kotlin.collections.Collection<*>, cursor: Long): LibrarySnapshotApplyResult {
        val remote = snapshot.filterIsInstance<LibraryEntry>().associateBy(::keyOf)
        val keptLocal = state.items.filterKeys { it !in remote && it in state.pendingUpserts }
        val items = LinkedHashMap<String, LibraryEntry>(remote)
        items.putAll(keptLocal)
        val next = state.copy(
            items = items,
            pendingUpserts = state.pendingUpserts.filterKeys { it in keptLocal },
            pendingDeletes = state.pendingDeletes.filterKeys { it in remote },
            deltaInitialized = true,
            deltaCursorEventId = cursor,
        )
        return LibrarySnapshotApplyResult(next, keptLocal.isNotEmpty())
    }

    /**
     * Applies the feed in event order. A change older than a local change still waiting to be pushed
     * for the same key loses to it; the cursor moves to the last event seen.
     */
    fun applyDelta(state: LibrarySyncState, deltas: kotlin.collections.Collection<LibraryChangeDelta>): LibraryDeltaApplyResult {
        val items = LinkedHashMap(state.items)
        var upserts = 0
        var deletes = 0
        var cursor = state.deltaCursorEventId
        for (delta in deltas.sortedBy { it.eventId }) {
            if (delta.eventId <= state.deltaCursorEventId) continue
            cursor = maxOf(cursor, delta.eventId)
            val localChange = maxOf(state.pendingUpserts[delta.key] ?: Long.MIN_VALUE, state.pendingDeletes[delta.key] ?: Long.MIN_VALUE)
            if (localChange > delta.changedAt) continue
            if (delta.entry != null) {
                items[delta.key] = delta.entry
                upserts++
            } else if (items.remove(delta.key) != null) {
                deletes++
            }
        }
        return LibraryDeltaApplyResult(state.copy(items = items, deltaCursorEventId = cursor), upserts, deletes)
    }

    /**
     * Clears the local changes made up to [pushedAt], once the server took them. Null when nothing
     * was waiting, so there is nothing to store.
     */
    fun acknowledgePush(state: LibrarySyncState, pushedAt: Long): LibrarySyncState? {
        if (state.pendingUpserts.isEmpty() && state.pendingDeletes.isEmpty()) return null
        return state.copy(
            pendingUpserts = state.pendingUpserts.filterValues { it > pushedAt },
            pendingDeletes = state.pendingDeletes.filterValues { it > pushedAt },
        )
    }
}

/** The state that a member's account shows on the membership screen. */
data class MembershipOverviewState(
    val access: MemberAccess = MemberAccess.none,
    val isLoading: Boolean = false,
    val error: String? = null,
)
