/*
 * Turns a genre name from catalog data into a localized label. The name is normalized and matched
 * against a fixed table of known genres, and each match yields a string resource id. The label is
 * then read through the given context. Matching is exact after normalization, so "Sci Fi & Fantasy
 * " and "sci-fi & fantasy" both hit. "Scifi" does not match and comes back as given.
 */
package unnamed

import android.content.Context
import java.util.Locale

/**
 * Never throws for an unknown genre. The else branch returns from the function before getString
 * runs. Several keys share one resource: "talk show" and "talk" map to the same id.
 */
fun localizedGenre(context: Context, genre: String): String {
    // Lowercasing with Locale.ROOT keeps matching independent of the device locale, and hyphens
    // become spaces, so "Sci-Fi & Fantasy" matches "sci fi & fantasy". Unknown genres come back
    // exactly as passed, not normalized.
    val resId = when (genre.lowercase(Locale.ROOT).trim().replace("-", " ")) {
        "talk show" -> 2131822157
        "action & adventure" -> 2131822122
        "suspense" -> 2131822156
        "action" -> 2131822121
        "comedy" -> 2131822128
        "tv movie" -> 2131822159
        "family" -> 2131822133
        "horror" -> 2131822139
        "fantasy" -> 2131822134
        "home and garden" -> 2131822138
        "adventure" -> 2131822123
        "superhero" -> 2131822155
        "sci fi & fantasy" -> 2131822149
        "war" -> 2131822160
        "kids" -> 2131822140
        "news" -> 2131822145
        "none" -> 2131822146
        "soap" -> 2131822152
        "talk" -> 2131822157
        "biography" -> 2131822126
        "anime" -> 2131822125
        "crime" -> 2131822129
        "drama" -> 2131822132
        "music" -> 2131822142
        "short" -> 2131822151
        "sporting event" -> 2131822154
        "documentary" -> 2131822130
        "history" -> 2131822136
        "game show" -> 2131822135
        "reality" -> 2131822147
        "holiday" -> 2131822137
        "animation" -> 2131822124
        "special interest" -> 2131822153
        "western" -> 2131822162
        "science fiction" -> 2131822150
        "mini series" -> 2131822141
        "romance" -> 2131822148
        "war & politics" -> 2131822161
        "musical" -> 2131822143
        "thriller" -> 2131822158
        "mystery" -> 2131822144
        "children" -> 2131822127
        "donghua" -> 2131822131
        else -> return genre
    }
    // Resolves the id against the context's resources, so the label follows the locale of that
    // context's configuration.
    return context.getString(resId)
}
