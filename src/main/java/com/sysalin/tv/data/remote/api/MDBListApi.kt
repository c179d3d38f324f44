package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.mdblist.MDBListRatingRequestDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MDBListApi {
    /** The key's account; a refused key answers with an error status. */
    @GET("user")
    suspend fun getUser(@Query("apikey") apiKey: String): Response<ResponseBody>

    /** One source's rating of the titles in [request]: {"ratings":[{"id":..,"rating":..}]}. */
    @POST("rating/{mediaType}/{source}")
    suspend fun getRatings(
        @Path("mediaType") mediaType: String,
        @Path("source") source: String,
        @Query("apikey") apiKey: String,
        @Body request: MDBListRatingRequestDto,
    ): Response<ResponseBody>

    /** A title by its IMDb id, with every source's rating in "ratings" ({"source":..,"value":..}). */
    @GET("imdb/{mediaType}/{imdbId}")
    suspend fun getTitle(
        @Path("mediaType") mediaType: String,
        @Path("imdbId") imdbId: String,
        @Query("apikey") apiKey: String,
    ): Response<ResponseBody>
}
