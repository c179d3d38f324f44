/*
 * ComposeContextImpl is another name for Composer, not a separate implementation.
 */
package unnamed

typealias ComposeContextImpl = androidx.compose.runtime.Composer
