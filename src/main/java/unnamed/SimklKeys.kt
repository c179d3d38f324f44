package unnamed

import java.util.Locale

/** Keys of the Simkl library state. */
object SimklKeys {
    /** The id sources that number anime episodes on their own. */
    val animeIdSources = listOf("mal", "anidb", "anilist", "kitsu")

    /** An alias compared without case or surrounding space. */
    @JvmStatic
    fun normalize(alias: String): String = alias.trim().lowercase(Locale.ROOT)
}
