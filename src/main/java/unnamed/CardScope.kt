package unnamed

/** The receiver of a card's content (tv-material's Card lays it out in a column). */
typealias CardScope = androidx.compose.foundation.layout.ColumnScope
