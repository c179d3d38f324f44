/*
 * Names FocusInteraction.Unfocus, which carries the Focus interaction it ends.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction

typealias FocusLost = FocusInteraction.Unfocus
