/*
 * Wraps Compose focus modifiers as static functions that take the modifier first, so Java callers
 * and untyped lambdas can use them. Each returns the given modifier extended by one element.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced

/** The focus modifiers as the files call them. */
@Suppress("UNCHECKED_CAST")
object FocusModifiers {
    /**
     * Attaches requester, so its requestFocus targets this node.
     */
    @JvmStatic
    fun focusRequester(modifier: Modifier, requester: FocusRequester): Modifier = modifier.focusRequester(requester)

    /**
     * Same as focusRequester; both attach the requester identically.
     */
    @JvmStatic
    fun focusHandle(modifier: Modifier, requester: FocusRequester): Modifier = modifier.focusRequester(requester)

    /**
     * The callback must accept a FocusState; the cast is not checked until the callback is called.
     */
    @JvmStatic
    fun onFocusChanged(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier =
        modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)

    /**
     * scope runs with FocusProperties as its receiver, setting links or canFocus for this node.
     */
    @JvmStatic
    fun focusProperties(modifier: Modifier, scope: Function1<*, *>): Modifier =
        modifier.focusProperties(scope as FocusProperties.() -> Unit)

    /** Runs [action] with the item's coordinates each time it is placed (onPlaced). */
    @JvmStatic
    fun withFocusAction(modifier: Modifier, action: Function1<*, *>): Modifier =
        modifier.onPlaced(action as (LayoutCoordinates) -> Unit)

    /**
     * When focus cannot be restored to the last focused child, the value returned by
     * onRestoreFailed gets focus instead. It must be a FocusRequester, such as
     * FocusRequester.Default.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun focusRestorer(modifier: Modifier, onRestoreFailed: () -> Any?): Modifier =
        modifier.focusRestorer { onRestoreFailed() as FocusRequester }
}
