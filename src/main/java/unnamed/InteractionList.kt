/*
 * Gives a mutable list of Compose interactions a shorter name.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction

typealias InteractionList = MutableList<Interaction>
