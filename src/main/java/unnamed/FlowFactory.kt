package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/** Flows built from snapshot state reads. */
object FlowFactory {
    fun <T> fromSnapshot(block: () -> T): Flow<T> = snapshotFlow(block)
}
