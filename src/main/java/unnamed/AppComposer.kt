/*
 * Another name for Compose's Composer, the same type AppComposerImpl names.
 */
package unnamed

typealias AppComposer = androidx.compose.runtime.Composer
