package unnamed

/** The coordinates of a laid-out layout (size, parent, bounds of another one). */
typealias ug3 = androidx.compose.ui.layout.LayoutCoordinates
