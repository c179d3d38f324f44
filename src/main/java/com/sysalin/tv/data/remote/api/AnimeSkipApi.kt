package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Anime Skip's GraphQL API; each request carries the client id set in Settings › Integration › AnimeSkip. */
interface AnimeSkipApi {
    @POST("graphql")
    suspend fun query(@Header("X-Client-ID") clientId: String, @Body request: AnimeSkipQuery): Response<AnimeSkipResponse>
}

data class AnimeSkipQuery(val query: String, val variables: Map<String, String>)

data class AnimeSkipResponse(val data: AnimeSkipData? = null)

data class AnimeSkipData(val searchShows: List<AnimeSkipShow> = emptyList())

data class AnimeSkipShow(val name: String? = null, val episodes: List<AnimeSkipEpisode> = emptyList())

/** An episode of a show; season and number are text in this API. [baseDuration] (seconds) ends its last section. */
data class AnimeSkipEpisode(
    val season: String? = null,
    val number: String? = null,
    val baseDuration: Double? = null,
    val timestamps: List<AnimeSkipTimestamp> = emptyList(),
)

/** Where a section of the episode starts (seconds); it runs to the next timestamp. */
data class AnimeSkipTimestamp(val at: Double, val type: AnimeSkipTimestampType? = null)

data class AnimeSkipTimestampType(val name: String)
