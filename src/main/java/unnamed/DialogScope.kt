package unnamed

/** The receiver of a dialog's content: the column that the dialog lays its parts out in. */
typealias DialogScope = androidx.compose.foundation.layout.ColumnScope
