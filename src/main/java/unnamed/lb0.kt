/*
 * Short name for Compose's Alignment interface within this package.
 */
package unnamed

typealias lb0 = androidx.compose.ui.Alignment
