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
    val showSubtitles: Boolean = true,
    val showBackground: Boolean = false,
    val serif: Boolean = false,
    val accentColor: Int = -1,
    val shadow: Boolean = false,
    val shadowColor: Int = -16777216,
    val shadowSize: Int = 50,
    val doubleShadow: Boolean = false,
    /** The subtitle language: a language code, or "none" for no subtitles. */
    val languageCode: String = "en",
    /** Follows the device language instead of [languageCode]. */
    val followDevice: Boolean = true,
    val secondaryCode: String? = null,
)
