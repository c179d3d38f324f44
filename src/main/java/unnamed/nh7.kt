/*
 * Adds accessibility and test semantics to a modifier: either merged with what the node's
 * descendants report, or replacing it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics

/** Modifier.semantics, with its mergeDescendants flag, and Modifier.clearAndSetSemantics. */
@Suppress("UNCHECKED_CAST")
object nh7 {
    @JvmStatic
    fun b(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier =
        modifier.semantics(mergeDescendants, properties as SemanticsPropertyReceiver.() -> Unit)

    /**
     * Every descendant's semantics are dropped, so only the properties set here remain.
     */
    @JvmStatic
    fun a(modifier: Modifier, properties: Function1<*, *>): Modifier =
        modifier.clearAndSetSemantics(properties as SemanticsPropertyReceiver.() -> Unit)
}
