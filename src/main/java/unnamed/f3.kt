@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

/** The accessibility iterator that steps through text by lines. */
typealias f3 = androidx.compose.ui.platform.AccessibilityIterators.LineTextSegmentIterator
