package unnamed

/** How subtitles are drawn: size in percent of the default, weight, colours, outline and lift, and their HDR adjustment. */
data class SubtitleStyle(
    val sizePercent: Int = 100,
    val bold: Boolean = false,
    val textColor: Int = -1,
    val backgroundColor: Int = 0,
    val outlineColor: Int = -16777216,
    val outlineEnabled: Boolean = true,
    val verticalOffset: Int = 0,
    // On HDR video: whether subtitles are adjusted, the text colour then used, the brightness in
    // percent, and whether that brightness scaling is applied.
    val hdrAdjustEnabled: Boolean = false,
    val hdrTextColor: Int = -1,
    val hdrBrightness: Int = 100,
    val hdrBrightnessScaleEnabled: Boolean = false,
)
