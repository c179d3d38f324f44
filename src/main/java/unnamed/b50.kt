package unnamed

/** A vertical alignment by bias (-1 top, 0 centre, 1 bottom). */
typealias b50 = androidx.compose.ui.BiasAlignment.Vertical
