/*
 * Gives Compose's runtime Composer type a name in this package.
 */
package unnamed

typealias DefaultComposer = androidx.compose.runtime.Composer
