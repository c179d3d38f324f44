/*
 * Names Compose's MutableInteractionSource as o35, which emits press, focus and hover
 * interactions.
 */
package unnamed

typealias o35 = androidx.compose.foundation.interaction.MutableInteractionSource
