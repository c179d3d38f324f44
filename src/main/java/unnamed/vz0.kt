/*
 * Short name for the Compose runtime's Composer, used by composable calls.
 */
package unnamed

typealias vz0 = androidx.compose.runtime.Composer
