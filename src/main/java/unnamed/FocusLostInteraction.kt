package unnamed

/** FocusInteraction.Unfocus, emitted when focus is lost (it names the Focus it ends). */
typealias FocusLostInteraction = androidx.compose.foundation.interaction.FocusInteraction.Unfocus
