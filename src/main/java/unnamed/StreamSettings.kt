package unnamed

/** The stream list's display choices. */
data class StreamSettings(
    val compactMode: Boolean = false,
    val expandDescriptions: Boolean = false,
    val cardLayout: CardLayout = CardLayout.STANDARD,
    val appearance: CardAppearance = CardAppearance.FILLED,
)
