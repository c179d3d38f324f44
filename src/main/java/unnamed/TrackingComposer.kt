/*
 * Gives Compose's Composer the name TrackingComposer; both names mean one type.
 */
package unnamed

typealias TrackingComposer = androidx.compose.runtime.Composer
