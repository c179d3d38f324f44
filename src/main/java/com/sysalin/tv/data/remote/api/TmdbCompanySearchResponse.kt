package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json

/** TMDB's answer to a company search (first page). */
data class TmdbCompanySearchResponse(val results: List<Company> = emptyList()) {
    data class Company(
        val id: Int,
        val name: String,
        @Json(name = "logo_path") val logoPath: String? = null,
        @Json(name = "origin_country") val originCountry: String? = null,
    )
}
