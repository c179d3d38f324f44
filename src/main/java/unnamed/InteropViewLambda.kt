/*
 * Does one of three jobs on a single sr8 container, chosen by tag: detaching it from an owner,
 * storing a callback in its u field, or forwarding a MotionEvent to it. The file-level suppression
 * lets the code reach AndroidComposeView's internal androidViewsHandler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView

class InteropViewLambda(val container: sr8, val tag: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (tag) {
            0 -> {
                val owner = value as yy4?
                val view = owner as? AndroidComposeView
                val container = this.container
                // If the owner is not an AndroidComposeView, the handler maps are left alone and
                // only the container's children are cleared.
                if (view != null) {
                    view.androidViewsHandler.removeViewInLayout(container)
                    val layoutNodeToHolder = view.androidViewsHandler.layoutNodeToHolder
                    // The node comes out of the holder-to-node map first, so it can then be
                    // removed from the reverse map and the two maps stay in step.
                    val node = view.androidViewsHandler.holderToLayoutNode.remove(container)
                    layoutNodeToHolder.remove(node)
                    container.importantForAccessibility = 0
                }
                container.removeAllViewsInLayout()
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                container.u = value as Function1<Any?, Any?>
                return Unit
            }
            else -> {
                val event = value as MotionEvent
                val view: View = container
                // Pointer actions go through touch dispatch, everything else through generic motion dispatch.
                return when (event.actionMasked) {
                    // Masked actions 0 to 6 are DOWN, UP, MOVE, CANCEL, OUTSIDE, POINTER_DOWN and
                    // POINTER_UP, so an action such as hover move (7) falls through to the generic
                    // path.
                    0, 1, 2, 3, 4, 5, 6 -> view.dispatchTouchEvent(event)
                    else -> view.dispatchGenericMotionEvent(event)
                }
            }
        }
    }
}
