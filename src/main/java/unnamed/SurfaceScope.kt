package unnamed

/** The receiver of a surface's content (tv-material's Surface lays it out in a box). */
typealias SurfaceScope = androidx.compose.foundation.layout.BoxScope
