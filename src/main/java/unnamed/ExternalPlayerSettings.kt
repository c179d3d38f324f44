package unnamed

/** Whether streams open in the external player by default (the playback pane's player choice, player_preference). */
data class ExternalPlayerSettings(val useExternalPlayer: Boolean = false)
