/*
 * Brings Compose's Arrangement into this package under its own name.
 */
package unnamed

typealias Arrangement = androidx.compose.foundation.layout.Arrangement
