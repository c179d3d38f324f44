package unnamed

/** Subtitle text made uniform before parsing. */
object TextCleaner {
    /** Line breaks become "\n" and NUL characters are dropped. */
    fun clean(text: String): CharSequence = text.replace("\r\n", "\n").replace('\r', '\n').replace("\u0000", "")
}
