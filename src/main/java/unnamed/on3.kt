package unnamed

/** The lazy grid's state (first visible item index and scroll offset). */
typealias on3 = androidx.compose.foundation.lazy.grid.LazyGridState
