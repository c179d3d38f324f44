/*
 * Short name for BringIntoViewSpec, which decides how a scrollable moves when content is brought
 * into view.
 */
package unnamed

typealias le0 = androidx.compose.foundation.gestures.BringIntoViewSpec
