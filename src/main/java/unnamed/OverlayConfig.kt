package unnamed

/**
 * Where the captions of a player view sit, in window pixels: the font size, the inset on each side, the usable caption
 * width and its centre, and whether the text is bold. notifySubtitleBounds hands it to the callback in the view's tag.
 */
data class OverlayConfig(
    val fontSize: Float,
    val horizontalInset: Float,
    val captionWindowWidth: Float,
    val captionCenterX: Float,
    val bold: Boolean,
)
