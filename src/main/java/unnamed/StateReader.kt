package unnamed

import androidx.compose.foundation.lazy.LazyListState

/** Snapshot reads for snapshotFlow; kind 2 reads the first visible item of a lazy list. */
class StateReader(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> (target as LazyListState).firstVisibleItemIndex
        else -> throw IllegalArgumentException("kind $kind")
    }
}
