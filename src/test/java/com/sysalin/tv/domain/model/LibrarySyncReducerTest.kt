/*
 * Tests of LibrarySyncReducer's pure steps on hand-built LibrarySyncState values: applying a full
 * snapshot, applying a delta batch and acknowledging a push, plus the watched item's mutation key.
 * Each call returns the new state together with counters or flags that the tests read.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LibrarySyncReducerTest {

    private fun entry(id: String) = LibraryEntry(id = id, type = "movie", name = id)

    /**
     * Keys come from keyOf, so the tests hold whatever key format the reducer uses.
     */
    private fun key(id: String) = LibrarySyncReducer.keyOf(entry(id))

    @Test
    fun snapshotKeepsUnpushedLocalItems() {
        // Only local has a pending upsert; gone has none, so the snapshot drops gone while local
        // is kept.
        val local = LibrarySyncState(
            items = mapOf(key("local") to entry("local"), key("gone") to entry("gone")),
            pendingUpserts = mapOf(key("local") to 5L),
        )
        val result = LibrarySyncReducer.applySnapshot(local, listOf(entry("remote")), cursor = 7L)
        assertEquals(setOf(key("remote"), key("local")), result.state.items.keys)
        assertTrue(result.preservedLocalItems)
        assertTrue(result.state.deltaInitialized)
        assertEquals(7L, result.state.deltaCursorEventId)
    }

    @Test
    fun deltaSkipsSeenEventsAndLosesToNewerLocalChanges() {
        val state = LibrarySyncState(
            items = mapOf(key("a") to entry("a"), key("b") to entry("b")),
            pendingUpserts = mapOf(key("b") to 100L),
            deltaCursorEventId = 10L,
        )
        // Trace with cursor 10: event 9 is already seen, so c is skipped; 11 deletes a; 12's
        // delete of b at 50 loses to b's pending upsert at 100; 13 adds d. That gives one upsert,
        // one delete and cursor 13.
        val result = LibrarySyncReducer.applyDelta(
            state,
            listOf(
                LibraryChangeDelta(eventId = 9L, key = key("c"), entry = entry("c"), changedAt = 1L),
                LibraryChangeDelta(eventId = 11L, key = key("a"), entry = null, changedAt = 50L),
                LibraryChangeDelta(eventId = 12L, key = key("b"), entry = null, changedAt = 50L),
                LibraryChangeDelta(eventId = 13L, key = key("d"), entry = entry("d"), changedAt = 60L),
            ),
        )
        assertEquals(setOf(key("b"), key("d")), result.state.items.keys)
        assertEquals(1, result.appliedUpserts)
        assertEquals(1, result.appliedDeletes)
        assertEquals(13L, result.state.deltaCursorEventId)
    }

    @Test
    fun acknowledgeClearsPushedChangesOnly() {
        // An empty state yields null.
        assertNull(LibrarySyncReducer.acknowledgePush(LibrarySyncState(), 10L))
        // Acknowledging up to 10 clears x at 5 and z at 9; y at 20 is newer and stays pending.
        val acked = LibrarySyncReducer.acknowledgePush(
            LibrarySyncState(pendingUpserts = mapOf("x" to 5L, "y" to 20L), pendingDeletes = mapOf("z" to 9L)),
            10L,
        )!!
        assertEquals(mapOf("y" to 20L), acked.pendingUpserts)
        assertTrue(acked.pendingDeletes.isEmpty())
    }

    @Test
    fun watchedMutationKeyIsPerEpisode() {
        val item = WatchedItem(contentId = "tt1", contentType = "series", season = 1, episode = 2)
        assertEquals(WatchedMutationKey("tt1", 1, 2), item.mutationKey())
        assertTrue(item.mutationKey() != item.copy(episode = 3).mutationKey())
    }
}
