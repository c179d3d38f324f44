package unnamed

/** A language the language pickers offer (OptionList's). */
typealias LanguageOption = OptionList.Language

/** The languages offered for the primary and secondary language. */
val supportedLanguages: List<OptionList.Language> get() = OptionList.options

/** The language's name in the device language. */
fun displayName(language: OptionList.Language): String? = OptionList.labelOf(language)
