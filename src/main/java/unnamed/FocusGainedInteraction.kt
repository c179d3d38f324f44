package unnamed

/** FocusInteraction.Focus, emitted when focus is gained. */
typealias FocusGainedInteraction = androidx.compose.foundation.interaction.FocusInteraction.Focus
