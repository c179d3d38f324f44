package unnamed

import java.util.Locale

/** A language the language pickers offer, by ISO code. */
data class LanguageOption(val code: String)

/** The languages offered for the primary and secondary language, from the platform's ISO list. */
val supportedLanguages: List<LanguageOption> by lazy { Locale.getISOLanguages().map { LanguageOption(it) } }

/** The language's name in the device language, or null when the platform knows none. */
fun displayName(language: LanguageOption): String? =
    Locale.forLanguageTag(language.code).getDisplayLanguage(Locale.getDefault()).takeIf { it.isNotBlank() && it != language.code }
