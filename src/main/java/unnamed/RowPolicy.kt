package unnamed

/** Row's MeasurePolicy. */
typealias RowPolicy = androidx.compose.ui.layout.MeasurePolicy
