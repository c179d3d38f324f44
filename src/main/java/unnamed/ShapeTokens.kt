package unnamed

/**
 * Corner radii (dp) of the loading placeholders' cards and badges. The tree states no values: plain
 * choices that match the rounded cards elsewhere.
 */
object ShapeTokens {
    val DEFAULT: ShapeTokens get() = this
    val cardRadius: Float = 12f
    val badgeRadius: Float = 6f
}
