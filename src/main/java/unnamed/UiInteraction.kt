/*
 * Gives Compose's Interaction interface a second name and adds nothing to it.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction

typealias UiInteraction = Interaction
