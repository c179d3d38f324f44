/*
 * Gives Compose's hover-enter interaction the shorter name HoverStart.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction

typealias HoverStart = HoverInteraction.Enter
