package unnamed

/** The key of a process-text menu item, by its position. */
typealias ProcessTextKey = androidx.compose.foundation.text.contextmenu.data.ProcessTextKey
