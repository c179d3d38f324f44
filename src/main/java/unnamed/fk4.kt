package unnamed

/** The scope a measure policy measures in (density, layout direction). */
typealias fk4 = androidx.compose.ui.layout.MeasureScope
