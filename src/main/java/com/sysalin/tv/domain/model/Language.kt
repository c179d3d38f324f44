package com.sysalin.tv.domain.model

import java.util.Locale

/** A language code as a lower-case ISO 639-1 code ("EN" and "eng" give "en"); blank or unknown gives null. */
fun normalizeLanguageCode(code: String?): String? {
    val value = code?.trim()?.lowercase(Locale.ROOT)?.substringBefore('-')?.substringBefore('_') ?: return null
    if (value.isEmpty()) return null
    if (value.length == 2) return value
    if (value.length == 3) {
        return Locale.getAvailableLocales().firstOrNull {
            runCatching { it.isO3Language }.getOrNull() == value
        }?.language?.takeIf { it.isNotEmpty() }
    }
    return null
}

/** The main language of the first country (ISO 3166 code) that has one. */
fun countryToLanguageCode(countries: List<String>?): String? {
    for (country in countries.orEmpty()) {
        val code = country.trim().uppercase(Locale.ROOT)
        if (code.isEmpty()) continue
        COUNTRY_LANGUAGE[code]?.let { return it }
        val locale = Locale.getAvailableLocales().firstOrNull { it.country == code && it.language.isNotEmpty() }
        if (locale != null) return locale.language
    }
    return null
}

private val COUNTRY_LANGUAGE = mapOf(
    "US" to "en", "GB" to "en", "CA" to "en", "AU" to "en", "IN" to "hi", "JP" to "ja", "KR" to "ko",
    "CN" to "zh", "TW" to "zh", "HK" to "zh", "BR" to "pt", "MX" to "es", "ES" to "es", "FR" to "fr",
    "DE" to "de", "IT" to "it", "RU" to "ru", "TR" to "tr", "TH" to "th",
)

/** Placeholder items and images: ids starting with "__placeholder_" and "placeholder://" urls. */
fun isPlaceholder(value: String?): Boolean =
    value != null && (value.startsWith("__placeholder_") || value.startsWith("placeholder://"))

@JvmName("isPlaceholderId")
fun String.isPlaceholder(): Boolean = isPlaceholder(this)
