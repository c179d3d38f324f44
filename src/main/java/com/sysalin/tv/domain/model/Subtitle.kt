package com.sysalin.tv.domain.model

data class Subtitle(
    val id: String,
    val url: String,
    val lang: String,
    val addonName: String = "",
    val addonLogo: String? = null,
    val headers: Map<String, String>? = null,
) {
    companion object {
        /** The display name of a language code ("en", "eng", "pt-BR"); the code itself when unknown. */
        fun languageCodeToName(code: String?): String {
            if (code.isNullOrBlank()) return ""
            val normalized = normalizeLanguageCode(code) ?: return code
            val name = java.util.Locale(normalized).getDisplayLanguage(java.util.Locale.ENGLISH)
            return if (name.isNullOrBlank() || name.equals(normalized, ignoreCase = true)) code else name
        }
    }
}
