package unnamed

/** The corner radii under the player screen's name. */
typealias AppRadius = AppCorners
