/*
 * Forwards to Compose's Modifier.semantics for callers that hold the property lambda only as an
 * untyped Function1, casting it back to a receiver lambda first.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/** Modifier.semantics as the files call it. */
@Suppress("UNCHECKED_CAST")
object SemanticsModifiers {
    @JvmStatic
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier =
        modifier.semantics(mergeDescendants, properties as SemanticsPropertyReceiver.() -> Unit)

    /**
     * Passes properties by name only, so mergeDescendants keeps Compose's default.
     */
    @JvmStatic
    fun semantics(modifier: Modifier, properties: Function1<*, *>): Modifier =
        modifier.semantics(properties = properties as SemanticsPropertyReceiver.() -> Unit)
}
