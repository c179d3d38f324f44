package unnamed

/** An item of the text context menu: key, label, leading icon resource and click action. */
typealias ContextMenuItem = androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
