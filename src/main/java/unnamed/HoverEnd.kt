/*
 * Aliases HoverInteraction.Exit as HoverEnd; start returns its paired Enter interaction.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction

typealias HoverEnd = HoverInteraction.Exit

val HoverInteraction.Exit.start: HoverInteraction.Enter get() = enter
