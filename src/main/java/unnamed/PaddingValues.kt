/*
 * Lets this package name Compose's PaddingValues without importing it.
 */
package unnamed

typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues
