/*
 * Another name for Compose's LayoutDirection enum, the same type as LayoutDirection here.
 */
package unnamed

typealias LayoutDirectionValue = androidx.compose.ui.unit.LayoutDirection
