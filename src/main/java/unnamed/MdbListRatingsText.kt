package unnamed

import com.sysalin.tv.domain.model.MDBListRatings
import java.util.Locale

/**
 * The rated sources of [ratings] in [order] (MDBListSettings.ratingOrder keys), each with its
 * score: "imdb 8.1 · tomatoes 91". Sources without a score are left out.
 */
fun mdbListRatingsText(ratings: MDBListRatings, order: List<String>): String =
    order.mapNotNull { key ->
        val value = when (key) {
            "trakt" -> ratings.trakt
            "imdb" -> ratings.imdb
            "tmdb" -> ratings.tmdb
            "letterboxd" -> ratings.letterboxd
            "tomatoes" -> ratings.tomatoes
            "audience" -> ratings.audience
            "metacritic" -> ratings.metacritic
            "mal" -> ratings.mal
            else -> null
        } ?: return@mapNotNull null
        key + " " + if (value % 1.0 == 0.0) value.toLong().toString() else String.format(Locale.US, "%.1f", value)
    }.joinToString(" · ")
