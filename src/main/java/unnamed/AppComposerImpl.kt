/*
 * Another name for Compose's Composer, the same type as AppComposer.
 */
package unnamed

typealias AppComposerImpl = androidx.compose.runtime.Composer
