package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json

/** TMDB's movie and TV credits of a person (person/{id}/combined_credits). */
data class TmdbPersonCreditsResponse(
    val cast: List<TmdbPersonCredit> = emptyList(),
    val crew: List<TmdbPersonCredit> = emptyList(),
)

/** One credit: a movie (title, release date) or a show (name, first air date). */
data class TmdbPersonCredit(
    val id: Int,
    @Json(name = "media_type") val mediaType: String? = null,
    val title: String? = null,
    val name: String? = null,
    @Json(name = "original_title") val originalTitle: String? = null,
    @Json(name = "original_name") val originalName: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    val overview: String? = null,
    @Json(name = "release_date") val releaseDate: String? = null,
    @Json(name = "first_air_date") val firstAirDate: String? = null,
    val popularity: Double? = null,
)
