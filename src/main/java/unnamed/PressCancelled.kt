/*
 * Names PressInteraction.Cancel, the interaction for a press cancelled without release.
 */
package unnamed

import androidx.compose.foundation.interaction.PressInteraction

typealias PressCancelled = PressInteraction.Cancel
