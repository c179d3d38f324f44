/*
 * Finds a NavigationEventOwner. It prefers the composition local and otherwise walks up from the
 * current view, reading an owner stored as a tag. It returns null when neither source yields an
 * owner.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView

object ViewOwnerLocator {
    val ownerKey = ComposableLambdas.localOf(DefaultValueFactory(22))

    @Composable
    fun findViewTreeOwner(): NavigationEventOwner? {
        val compositionLocalOwner = ownerKey.current as NavigationEventOwner?
        if (compositionLocalOwner != null) {
            return compositionLocalOwner
        } else {
            // walk up the view hierarchy looking for an owner stored in a view tag
            var view = LocalView.current
            var owner: NavigationEventOwner? = null
            while (owner == null && view != null) {
                owner = view.getTag(2131362105) as? NavigationEventOwner
                if (owner == null) {
                    // The walk stops when the parent is not a View, because the safe cast yields
                    // null and ends the loop.
                    val parent = ComposeUiUtils.findViewParent(view)
                    view = parent as? View
                }
            }
            return owner
        }
    }
}
