/*
 * Names MeasurePolicy, which measures and places a layout's children, as m01.
 */
package unnamed

typealias m01 = androidx.compose.ui.layout.MeasurePolicy
