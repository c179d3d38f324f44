/*
 * Alias qd2 for Compose's Composer, the runtime object each composable call receives.
 */
package unnamed

typealias qd2 = androidx.compose.runtime.Composer
