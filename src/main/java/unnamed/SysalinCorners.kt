package unnamed

// The app's corner radii under the name the episode panels use.
typealias SysalinCorners = AppCorners
