package unnamed

/** The size of the home screen's poster cards, in dp: width, height, corner radius, the scale of a focused card and the gap between cards. */
data class CardSize(val width: Int, val height: Int, val cornerRadius: Int, val focusedScale: Float, val spacing: Int)
