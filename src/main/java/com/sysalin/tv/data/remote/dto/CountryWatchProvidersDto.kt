package com.sysalin.tv.data.remote.dto

/** One country's entry of TMDB's watch providers: its TMDB page and who streams, rents or sells the title. */
data class CountryWatchProvidersDto(
    val link: String? = null,
    val flatrate: List<WatchProviderDto>? = null,
    val rent: List<WatchProviderDto>? = null,
    val buy: List<WatchProviderDto>? = null,
)
