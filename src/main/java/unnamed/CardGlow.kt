package unnamed

/**
 * Holds one glow value for each card state: resting, focused and pressed.
 */
data class CardGlow(
    val glow: bp2,
    val focusedGlow: bp2,
    val pressedGlow: bp2
) {
}
