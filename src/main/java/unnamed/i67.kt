/*
 * Short alias for Compose's MeasurePolicy interface.
 */
package unnamed

typealias i67 = androidx.compose.ui.layout.MeasurePolicy
