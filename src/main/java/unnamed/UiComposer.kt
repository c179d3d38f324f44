/*
 * Gives Compose's Composer the second name UiComposer; both name one type.
 */
package unnamed

typealias UiComposer = androidx.compose.runtime.Composer
