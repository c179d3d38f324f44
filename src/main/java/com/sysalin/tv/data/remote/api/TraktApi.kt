/*
 * Declares the Trakt HTTP calls for Retrofit as suspend functions. Most return Retrofit's
 * Response, so callers can check the status before reading a body. Sign-in follows the device
 * flow: getDeviceCode starts it from a body holding client_id, then getDeviceToken is polled with
 * the returned code until it yields tokens. The access token is then passed as the full
 * Authorization header value to each account call. Comment, search and public-list lookups take no
 * header. Writes to lists, history and scrobbles return the raw body for the caller to read.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.trakt.TraktCommentDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemsMutationRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktScrobbleRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * No header is added here, because every authorized call takes the complete Authorization value as
 * a parameter, so the caller builds it for each request.
 */
interface TraktApi {
    /** Starts a device sign-in for the app's [body] "client_id". */
    @POST("oauth/device/code")
    suspend fun getDeviceCode(@Body body: Map<String, String>): Response<TraktDeviceCodeDto>

    /** The tokens once the device [body]'s "code" is approved; 400 while it is pending, 429 when asked too often. */
    @POST("oauth/device/token")
    suspend fun getDeviceToken(@Body body: Map<String, String>): Response<TraktTokenResponseDto>

    /**
     * [id] goes into the path unchanged, and [extended] is passed as the query value that sets how
     * much detail each show carries.
     */
    @GET("shows/{id}/related")
    suspend fun getRelatedShows(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Query("extended") extended: String,
    ): Response<List<TraktShowDto>>

    /**
     * The movie counterpart of getRelatedShows, with the same handling of id and extended.
     */
    @GET("movies/{id}/related")
    suspend fun getRelatedMovies(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Query("extended") extended: String,
    ): Response<List<TraktMovieDto>>

    /** [type] is "movies" or "shows"; the most liked first. */
    @GET("{type}/{id}/comments/likes")
    suspend fun getComments(@Path("type") type: String, @Path("id") id: String, @Query("page") page: Int): Response<List<TraktCommentDto>>

    /**
     * Turns a TMDB id into Trakt results; [type] narrows the kind searched, and each hit fills its
     * movie or its show field.
     */
    @GET("search/tmdb/{id}")
    suspend fun searchTmdb(@Path("id") tmdbId: Int, @Query("type") type: String): Response<List<TraktSearchResultDto>>

    /**
     * Adds the body's movies and shows to list [listId] of [user], and leaves the answer as a raw
     * body.
     */
    @POST("users/{user}/lists/{list}/items")
    suspend fun addUserListItems(
        @Header("Authorization") authorization: String,
        @Path("user") user: String,
        @Path("list") listId: String,
        @Body request: TraktListItemsMutationRequestDto,
    ): Response<ResponseBody>

    /**
     * Takes the same body type as addUserListItems but posts it to the remove path.
     */
    @POST("users/{user}/lists/{list}/items/remove")
    suspend fun removeUserListItems(
        @Header("Authorization") authorization: String,
        @Path("user") user: String,
        @Path("list") listId: String,
        @Body request: TraktListItemsMutationRequestDto,
    ): Response<ResponseBody>

    /** Creates a list of the account; [body] holds its name, description and privacy. */
    @POST("users/me/lists")
    suspend fun createUserList(
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<ResponseBody>

    /** Renames a list of the account or changes its description or privacy. */
    @PUT("users/me/lists/{list}")
    suspend fun updateUserList(
        @Header("Authorization") authorization: String,
        @Path("list") listId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<ResponseBody>

    /** Puts the account's lists in the order of [body]'s "rank" (list ids). */
    @POST("users/me/lists/reorder")
    suspend fun reorderUserLists(
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<ResponseBody>

    /**
     * Unlike the item calls, which name a user, this always targets a list of the signed-in
     * account.
     */
    @DELETE("users/me/lists/{list}")
    suspend fun deleteUserList(
        @Header("Authorization") authorization: String,
        @Path("list") listId: String,
    ): Response<ResponseBody>

    /**
     * Removes the signed-in account's like from list [listId] of [user].
     */
    @DELETE("users/{user}/lists/{list}/like")
    suspend fun unlikeList(
        @Header("Authorization") authorization: String,
        @Path("user") user: String,
        @Path("list") listId: String,
    ): Response<ResponseBody>

    /** The signed-in account's settings (user, account, connections), as Trakt sends them. */
    @GET("users/settings")
    suspend fun getUserSettings(@Header("Authorization") authorization: String): Response<Map<String, Any?>>

    /**
     * Returns summaries of [user]'s lists, each with its ids and item count.
     */
    @GET("users/{user}/lists")
    suspend fun getUserLists(
        @Header("Authorization") authorization: String,
        @Path("user") user: String,
    ): Response<List<TraktListSummaryDto>>

    /** A public list by its Trakt id. */
    @GET("lists/{id}")
    suspend fun getList(@Path("id") id: String): Response<TraktListSummaryDto>

    /** A user's public list by its id or slug. */
    @GET("users/{user}/lists/{list}")
    suspend fun getUserList(@Path("user") user: String, @Path("list") listId: String): Response<TraktListSummaryDto>

    /** The account's paused playbacks, movies and episodes. */
    @GET("sync/playback")
    suspend fun getPlaybackProgress(@Header("Authorization") authorization: String): Response<List<TraktPlaybackItemDto>>

    /**
     * Returns every show the account behind [authorization] has watched, decoded into
     * TraktWatchedShowDto.
     */
    @GET("sync/watched/shows")
    suspend fun getWatchedShows(@Header("Authorization") authorization: String): Response<List<TraktWatchedShowDto>>

    /**
     * The movie counterpart of getWatchedShows, where each entry carries its plays and last watch
     * time.
     */
    @GET("sync/watched/movies")
    suspend fun getWatchedMovies(@Header("Authorization") authorization: String): Response<List<TraktWatchedMovieDto>>

    /**
     * Marks the body's movies as watched, along with the seasons and episodes given for each show.
     */
    @POST("sync/history")
    suspend fun addHistory(
        @Header("Authorization") authorization: String,
        @Body request: TraktHistoryAddRequestDto,
    ): Response<ResponseBody>

    /**
     * Its body type is an alias of addHistory's, so a request built for adding can be sent here to
     * undo it.
     */
    @POST("sync/history/remove")
    suspend fun removeHistory(
        @Header("Authorization") authorization: String,
        @Body request: TraktHistoryRemoveRequestDto,
    ): Response<ResponseBody>

    /** [action] is "start", "pause" or "stop". */
    @POST("scrobble/{action}")
    suspend fun scrobble(
        @Header("Authorization") authorization: String,
        @Path("action") action: String,
        @Body request: TraktScrobbleRequestDto,
    ): Response<ResponseBody>
}
