package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** A modifier node that keeps one tracked [Area] registered while its owner's lifecycle runs. */
interface AreaHolder : CompositionLocalConsumerModifierNode {
    val area: Entry

    /** The area the node has registered, if any. */
    class Entry {
        val isAttached: MutableState<Area?> = mutableStateOf(null)

        fun currentEntry(): Area? = isAttached.value
    }
}
