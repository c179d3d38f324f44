/*
 * Lets files name Compose's Composer as ComposeContext; the two are one type.
 */
package unnamed

typealias ComposeContext = androidx.compose.runtime.Composer
