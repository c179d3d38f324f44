package unnamed

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

/** Semantics blocks by kind: 6 makes a status chip a polite live region, so its message is announced when it changes. */
class tn(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (kind) {
            else -> (receiver as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
        }
    }
}
