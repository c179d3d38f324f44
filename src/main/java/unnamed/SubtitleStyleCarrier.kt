package unnamed

/** The subtitle style that a player view carries in its tag: the style settings and whether subtitles are hidden. */
interface SubtitleStyleCarrier {
    fun settings(): SubtitleStyle

    fun isHidden(): Boolean
}
