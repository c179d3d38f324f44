package unnamed

/** The corner radii under the stream screen's name. */
typealias Corners = AppCorners
