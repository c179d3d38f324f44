/*
 * Names Compose's Alignment interface HorizontalAlignment; both names denote the same type.
 */
package unnamed

typealias HorizontalAlignment = androidx.compose.ui.Alignment
