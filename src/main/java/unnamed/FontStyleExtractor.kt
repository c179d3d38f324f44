package unnamed

/** Reads the weight and slant of a font file entry, for matching a requested style. */
class FontStyleExtractor {
    fun getWeight(font: FontFileInfo): Int = font.weight

    fun isItalic(font: FontFileInfo): Boolean = font.isItalic
}
