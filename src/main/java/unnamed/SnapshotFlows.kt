package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/** Flows of snapshot state reads. */
object SnapshotFlows {
    fun <T> observe(block: () -> T): Flow<T> = snapshotFlow(block)
}
