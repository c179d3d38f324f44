/*
 * Names PressInteraction.Release, the interaction sent when a press ends.
 */
package unnamed

import androidx.compose.foundation.interaction.PressInteraction

typealias PressEnd = PressInteraction.Release
