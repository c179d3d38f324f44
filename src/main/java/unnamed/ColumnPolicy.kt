package unnamed

/** Column's MeasurePolicy. */
typealias ColumnPolicy = androidx.compose.ui.layout.MeasurePolicy
