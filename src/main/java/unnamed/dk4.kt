/*
 * Aliases Compose's MeasurePolicy, the layout measuring contract, as dk4.
 */
package unnamed

typealias dk4 = androidx.compose.ui.layout.MeasurePolicy
