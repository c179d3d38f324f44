/*
 * Lets code use Compose's layout MeasureScope under this package's name.
 */
package unnamed

typealias MeasureScope = androidx.compose.ui.layout.MeasureScope
