/*
 * Lets Compose's CompositionLocalMap also be named LocalValues; both denote one type.
 */
package unnamed

typealias LocalValues = androidx.compose.runtime.CompositionLocalMap
