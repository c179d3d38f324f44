/*
 * Gives Compose's Modifier interface the name UiModifier; both names mean one type.
 */
package unnamed

typealias UiModifier = androidx.compose.ui.Modifier
