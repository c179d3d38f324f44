/*
 * Second name for Compose's PaddingValues, used here for content padding.
 */
package unnamed

typealias ym6 = androidx.compose.foundation.layout.PaddingValues
