package unnamed

/** The app's corner radii under the name some screens give them (CornerRadii.DEFAULT). */
typealias CornerRadii = AppCorners
