/*
 * Lets code use Compose's layout MeasureResult under this package's name.
 */
package unnamed

typealias MeasureResult = androidx.compose.ui.layout.MeasureResult
