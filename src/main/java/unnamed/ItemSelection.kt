/*
 * Names Compose's TextFieldValue, which holds a field's text and selection, ItemSelection.
 */
package unnamed

typealias ItemSelection = androidx.compose.ui.text.input.TextFieldValue
