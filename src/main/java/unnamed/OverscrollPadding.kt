package unnamed

/** The padding around the overscroll effect. */
typealias OverscrollPadding = androidx.compose.foundation.layout.PaddingValues
