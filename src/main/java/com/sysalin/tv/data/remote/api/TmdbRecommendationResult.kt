package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json

/** One title of TMDB's recommendations for a movie or show (movies carry a title, shows a name). */
data class TmdbRecommendationResult(
    val id: Long = 0L,
    val title: String? = null,
    val name: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "original_language") val originalLanguage: String? = null,
    @Json(name = "vote_count") val voteCount: Int? = null,
)
