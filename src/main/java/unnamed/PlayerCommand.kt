package unnamed

/** The events that the player's settings panels send to the player. */
object PlayerCommand {
    /** Closes the open settings panel. */
    val closeSettings: PlayerEvent get() = PlayerEvent.CloseSettings
}
