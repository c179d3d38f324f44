package unnamed

import android.view.View
import android.view.ViewGroup

/** The view calls of API 29: transition alpha and suppressLayout. */
object av {
    @JvmStatic
    fun c(view: View): Float = view.transitionAlpha

    @JvmStatic
    fun r(view: View, alpha: Float) {
        view.transitionAlpha = alpha
    }

    @JvmStatic
    fun t(group: ViewGroup, suppress: Boolean) = group.suppressLayout(suppress)
}
