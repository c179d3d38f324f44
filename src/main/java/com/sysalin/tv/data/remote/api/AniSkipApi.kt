package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.AniSkipResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AniSkipApi {
    /** The skip times of episode [episode] of the MyAnimeList title [malId], of the given [types]. */
    @GET("skip-times/{malId}/{episode}")
    suspend fun getSkipTimes(
        @Path("malId") malId: Long,
        @Path("episode") episode: Int,
        @Query("types") types: List<String>,
        @Query("episodeLength") episodeLength: Long,
    ): Response<AniSkipResponseDto>
}
