package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

/** Semantics blocks (1 an audio track, 2 the keep-amplification toggle): the element reads as selected when [flag] is set. */
class nu(private val flag: Boolean, private val index: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = flag
    }
}
