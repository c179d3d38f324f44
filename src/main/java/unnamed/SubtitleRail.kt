package unnamed

/** The rail of the subtitle menu that has focus: the style list or the option list. */
enum class SubtitleRail {
    STYLE,
    OPTION,
}
