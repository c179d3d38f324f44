/*
 * The local name for Compose UI's layout Constraints.
 */
package unnamed

typealias Constraints = androidx.compose.ui.unit.Constraints
