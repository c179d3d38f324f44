package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

/** A page of TMDB's discover results. */
data class TmdbDiscoverPageDto(
    val page: Int = 1,
    @Json(name = "total_pages") val totalPages: Int = 1,
    val results: List<TmdbDiscoverItemDto> = emptyList(),
)

/** A movie ("title", "release_date") or a show ("name", "first_air_date") of a discover page. */
data class TmdbDiscoverItemDto(
    val id: Long,
    val title: String? = null,
    val name: String? = null,
    val overview: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    @Json(name = "release_date") val releaseDate: String? = null,
    @Json(name = "first_air_date") val firstAirDate: String? = null,
    @Json(name = "vote_average") val voteAverage: Float? = null,
)

/** A person, company, network, collection or list as TMDB describes it. */
data class TmdbEntityDto(
    val id: Long,
    val name: String? = null,
    val biography: String? = null,
    val description: String? = null,
    @Json(name = "logo_path") val logoPath: String? = null,
    @Json(name = "profile_path") val profilePath: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    @Json(name = "known_for_department") val knownForDepartment: String? = null,
    @Json(name = "place_of_birth") val placeOfBirth: String? = null,
    val headquarters: String? = null,
    @Json(name = "origin_country") val originCountry: String? = null,
)
