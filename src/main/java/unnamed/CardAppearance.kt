package unnamed

/** How the stream cards are drawn: filled, or with the badge row always shown under an outline. */
enum class CardAppearance {
    FILLED,
    OUTLINED;

    fun isOutlined(): Boolean = this == OUTLINED
}
