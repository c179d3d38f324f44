/*
 * Applies one batch of library entries for addonId through the library repository. It adds the
 * applied upsert and delete counts to the shared counters and returns the delta cursor event id
 * from the resulting state.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import kotlin.jvm.internal.Ref

class DeltaApplyLambda(
    @JvmField val libraryPreferences: LibrarySyncService,
    @JvmField val addonId: Int,
    @JvmField val totalUpserts: Ref.IntRef,
    @JvmField val totalDeletes: Ref.IntRef
) : suspend (List<LibraryEntry>, Long) -> Long {
    override suspend operator fun invoke(entries: List<LibraryEntry>, cursor: Long): Long {
        val result: LibraryDeltaApplyResult =
            (this.libraryPreferences.library as LibraryRepositoryImpl).applyDelta(this.addonId, entries)
        // The counters are IntRefs shared with the creator, so their totals grow across repeated
        // calls.
        this.totalUpserts.element += result.appliedUpserts
        this.totalDeletes.element += result.appliedDeletes
        return result.state.deltaCursorEventId
    }
}
