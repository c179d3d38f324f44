package unnamed

/** MeasurePolicy. */
typealias LayoutMeasurePolicy = androidx.compose.ui.layout.MeasurePolicy
