package unnamed

/** A measured child: the Placeable that a placement scope places. */
typealias MeasuredChild = androidx.compose.ui.layout.Placeable
