package unnamed

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse

/** How PersonDetailLoader fills a person's name and credit titles from English when the asked language lacks them. */
object TmdbMapper {
    /** A name written in no Latin letters (e.g. Cyrillic or Greek) is shown in English instead. */
    fun needsEnglishName(name: String): Boolean =
        name.isNotBlank() && name.none { it.isLetter() && Character.UnicodeScript.of(it.code) == Character.UnicodeScript.LATIN }

    /** Whether some credit has no title in the asked language. */
    fun needsEnglishCredits(credits: TmdbPersonCreditsResponse?): Boolean =
        credits != null && (credits.cast + credits.crew).any { (it.title ?: it.name).isNullOrBlank() }

    /** The English titles of the credits, by media type and id ("movie:550"). */
    fun englishTitlesByKey(credits: TmdbPersonCreditsResponse?): Map<String, String> =
        credits?.let { it.cast + it.crew }.orEmpty().mapNotNull { credit ->
            val title = (credit.title ?: credit.name)?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            (credit.mediaType ?: return@mapNotNull null) + ":" + credit.id to title
        }.toMap()

    /**
     * The name to show: the localized one unless it needs English (the English one, else the
     * original when that is readable), for Chinese, Japanese and Korean always the localized one.
     */
    fun pickDisplayName(name: String?, originalName: String?, englishName: String?, language: String): String? {
        val localized = name?.takeIf { it.isNotBlank() }
        if (language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")) return localized ?: originalName
        if (localized != null && !needsEnglishName(localized)) return localized
        return englishName?.takeIf { it.isNotBlank() }
            ?: originalName?.takeIf { it.isNotBlank() && !needsEnglishName(it) }
            ?: localized
            ?: originalName
    }
}
