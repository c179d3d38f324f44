/*
 * Names PressInteraction.Press, the interaction sent when a press begins.
 */
package unnamed

import androidx.compose.foundation.interaction.PressInteraction

typealias PressStart = PressInteraction.Press
