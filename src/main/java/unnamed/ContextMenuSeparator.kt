package unnamed

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator

/** The text context menu's separator. */
object ContextMenuSeparator {
    @JvmField
    val INSTANCE = TextContextMenuSeparator
}
