/*
 * Names Compose's KeyEvent, which wraps the platform key event, KeyEventWrapper.
 */
package unnamed

typealias KeyEventWrapper = androidx.compose.ui.input.key.KeyEvent
