/*
 * Names FocusInteraction.Focus, emitted into an interaction source when focus is gained.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction

typealias FocusGained = FocusInteraction.Focus
