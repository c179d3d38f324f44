package unnamed

import java.util.Locale

/** The languages a subtitle or audio picker offers: every ISO 639-1 language, by its name. */
object OptionList {
    data class Language(val code: String)

    val options: List<Language> by lazy {
        Locale.getISOLanguages().map { Language(it) }.sortedBy { labelOf(it).lowercase(Locale.ROOT) }
    }

    /** The language's name in the device language, e.g. "German" for "de". */
    fun labelOf(language: Language): String =
        Locale(language.code).getDisplayLanguage(Locale.getDefault())
            .replaceFirstChar { it.titlecase(Locale.getDefault()) }
            .ifBlank { language.code }

    fun displayName(language: Language): String = labelOf(language)
}
