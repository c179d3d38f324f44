/*
 * Gives Compose's Composer the local name SlotComposer.
 */
package unnamed

typealias SlotComposer = androidx.compose.runtime.Composer
