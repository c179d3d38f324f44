package unnamed

/** The language pickers' lists (a: the app and audio languages, b: the subtitle languages; both OptionList's) and b, a language's name. */
object rg6 {
    @JvmField
    val a: List<gj8> = supportedLanguages

    @JvmField
    val b: List<gj8> = supportedLanguages

    @JvmStatic
    fun b(language: gj8): String = OptionList.labelOf(language)
}
