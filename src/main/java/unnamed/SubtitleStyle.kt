package unnamed

/** How subtitles are drawn: size in percent of the default, weight, colours, outline and lift. */
data class SubtitleStyle(
    val sizePercent: Int = 100,
    val bold: Boolean = false,
    val textColor: Int = -1,
    val backgroundColor: Int = 0,
    val outlineColor: Int = -16777216,
    val outlineEnabled: Boolean = true,
    val verticalOffset: Int = 0,
)
