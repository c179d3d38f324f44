/*
 * Names the Compose runtime's Composer a71, which composable calls take as an argument.
 */
package unnamed

typealias a71 = androidx.compose.runtime.Composer
