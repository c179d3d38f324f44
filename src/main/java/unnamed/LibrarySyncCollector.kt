/*
 * Reads the stored library state for the given SecondaryState, merges the peer deltas into it with
 * LibrarySyncReducer.applyDelta, and saves the merged state back through LibraryPreferences. The
 * full apply result is also kept in a shared reference cell.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryChangeDelta
import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import com.sysalin.tv.domain.model.LibrarySyncReducer
import kotlin.jvm.internal.Ref

class LibrarySyncCollector(
    private val context: Ref.ObjectRef<LibraryDeltaApplyResult>,
    private val manager: LibraryPreferences,
    private val peerDelta: Collection<LibraryChangeDelta>
) : suspend (SecondaryState) -> Unit {
    override suspend fun invoke(value: SecondaryState) {
        val localState = manager.readState(value)

        val result: LibraryDeltaApplyResult = LibrarySyncReducer.applyDelta(
            localState,
            peerDelta
        )
        // The result goes into the captured ObjectRef so the code that created this collector can
        // read it after the suspend call returns; the write below then saves the state taken from
        // that same cell.
        this.context.element = result
        LibraryPreferences.writeState(
            manager,
            value,
            this.context.element.state
        )
    }
}
