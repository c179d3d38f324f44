@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent

/** Compose's text context menu builder. */
typealias ContextMenuBuilder = TextContextMenuBuilderScope

/** The builder's components, as a list that can be added to. */
val TextContextMenuBuilderScope.items: ContextMenuItems get() = ContextMenuItems(this)

/** Adds components to a text context menu builder. */
class ContextMenuItems(private val scope: TextContextMenuBuilderScope) {
    fun add(component: TextContextMenuComponent) = scope.addComponent(component)
}
