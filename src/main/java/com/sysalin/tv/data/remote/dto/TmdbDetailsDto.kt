/*
 * Decodes TMDB movie or TV details, together with nested parts that arrive only on request: logos
 * under images, and recommendations. List fields default to empty, so a missing key gives an empty
 * list instead of null. Companies and networks reuse the company search type.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResponse
import com.sysalin.tv.data.remote.api.TmdbRecommendationResult

/** Movie or TV details; the fields that only one of the two has stay null for the other. */
data class TmdbDetailsDto(
    val overview: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    @Json(name = "vote_average") val voteAverage: Double? = null,
    val genres: List<TmdbGenreDto> = emptyList(),
    @Json(name = "release_date") val releaseDate: String? = null,
    @Json(name = "first_air_date") val firstAirDate: String? = null,
    val runtime: Int? = null,
    @Json(name = "episode_run_time") val episodeRunTime: List<Int> = emptyList(),
    val images: TmdbImagesDto? = null,
    @Json(name = "original_title") val originalTitle: String? = null,
    @Json(name = "original_name") val originalName: String? = null,
    @Json(name = "production_companies") val productionCompanies: List<TmdbCompanySearchResponse.Company> = emptyList(),
    /** A show's networks. */
    val networks: List<TmdbCompanySearchResponse.Company> = emptyList(),
    /** Given when asked for with append_to_response=recommendations. */
    val recommendations: TmdbRecommendationsDto? = null,
)

/**
 * Matches TMDB's results wrapper around the recommendations, and is empty when results is missing.
 */
data class TmdbRecommendationsDto(val results: List<TmdbRecommendationResult> = emptyList())

/**
 * Only the genre name is kept, and it is required.
 */
data class TmdbGenreDto(val name: String)

/**
 * Holds the title's logos, empty when the logos key is missing.
 */
data class TmdbImagesDto(val logos: List<TmdbImageDto> = emptyList())

/**
 * file_path is required, while language is null when the logo has none set.
 */
data class TmdbImageDto(
    @Json(name = "file_path") val filePath: String,
    @Json(name = "iso_639_1") val language: String? = null,
)
