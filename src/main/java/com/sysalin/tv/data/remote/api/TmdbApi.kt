/*
 * TMDB requests by paths under the Retrofit base URL. Most return the decoded DTO directly, so an
 * error status surfaces as an exception from the suspend call. searchCompanies instead returns the
 * Response for the caller to check. Retrofit leaves a null language out of the query.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.TmdbDetailsDto
import com.sysalin.tv.data.remote.dto.TmdbDiscoverPageDto
import com.sysalin.tv.data.remote.dto.TmdbEntityDto
import com.sysalin.tv.data.remote.dto.TmdbExternalIdsDto
import com.sysalin.tv.data.remote.dto.TmdbFindResponseDto
import com.sysalin.tv.data.remote.dto.WatchProvidersResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TmdbApi {
    /**
     * Looks up TMDB entries by an outside id; the source defaults to an IMDb id.
     */
    @GET("find/{external_id}")
    suspend fun findByExternalId(
        @Path("external_id") externalId: String,
        @Query("external_source") externalSource: String = "imdb_id",
    ): TmdbFindResponseDto

    /** [mediaType] is "movie" or "tv"; images come along for the logo. */
    @GET("{media_type}/{id}")
    suspend fun getDetails(
        @Path("media_type") mediaType: String,
        @Path("id") id: String,
        @Query("language") language: String?,
        @Query("append_to_response") appendToResponse: String = "images",
        @Query("include_image_language") includeImageLanguage: String? = null,
    ): TmdbDetailsDto

    /**
     * Takes a numeric id here, while getDetails and getWatchProviders take the id as text.
     */
    @GET("{media_type}/{id}/external_ids")
    suspend fun getExternalIds(@Path("media_type") mediaType: String, @Path("id") id: Long): TmdbExternalIdsDto

    @GET("{media_type}/{id}/watch/providers")
    suspend fun getWatchProviders(@Path("media_type") mediaType: String, @Path("id") id: String): WatchProvidersResponseDto

    /**
     * Both person calls take an Int id, unlike getEntity's Long.
     */
    @GET("person/{person_id}")
    suspend fun getPersonDetail(@Path("person_id") personId: Int, @Query("language") language: String?): TmdbPersonResponse

    @GET("person/{person_id}/combined_credits")
    suspend fun getPersonCombinedCredits(@Path("person_id") personId: Int, @Query("language") language: String?): TmdbPersonCreditsResponse
    /** [kind] is "person", "company", "network", "collection" or "list". */
    @GET("{kind}/{id}")
    suspend fun getEntity(@Path("kind") kind: String, @Path("id") id: Long, @Query("language") language: String?): TmdbEntityDto

    /** [mediaType] is "movie" or "tv"; [filters] holds the with_people, with_companies or with_networks filter. */
    @GET("discover/{media_type}")
    suspend fun discover(
        @Path("media_type") mediaType: String,
        @QueryMap filters: Map<String, String>,
        @Query("sort_by") sortBy: String,
        @Query("page") page: Int,
        @Query("language") language: String?,
    ): TmdbDiscoverPageDto

    /** Companies whose name matches [query]; an empty [language] leaves TMDB's default. */
    @GET("search/company")
    suspend fun searchCompanies(@Query("language") language: String, @Query("query") query: String): Response<TmdbCompanySearchResponse>
}
