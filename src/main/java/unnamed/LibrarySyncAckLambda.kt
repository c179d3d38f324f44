/*
 * Applies LibrarySyncReducer.acknowledgePush with timestamp to the state read for the emitter.
 * Only a non-null result is written back and sets synced to true.
 */
package unnamed

import com.sysalin.tv.domain.model.LibrarySyncReducer

import kotlin.jvm.internal.Ref

class LibrarySyncAckLambda(
    val syncManager: LibraryPreferences,
    val timestamp: Long,
    val synced: Ref.BooleanRef
) {
    suspend operator fun invoke(it: Emitter) {
        val acked = LibrarySyncReducer.acknowledgePush(
            syncManager.readState(it), timestamp
        ) ?: return
        LibraryPreferences.writeState(syncManager, it, acked)
        synced.element = true
    }
}
