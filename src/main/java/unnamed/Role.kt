/*
 * Compose's semantics Role under a shorter name in this package.
 */
package unnamed

typealias Role = androidx.compose.ui.semantics.Role
