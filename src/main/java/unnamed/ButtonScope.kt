package unnamed

/** RowScope, the receiver of a tv-material Button's content. */
typealias ButtonScope = androidx.compose.foundation.layout.RowScope
