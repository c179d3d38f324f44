/*
 * Declares TorBox's HTTP calls for Retrofit as suspend functions that return Retrofit's Response,
 * so callers check the status themselves. Sign-in takes two steps: startDeviceAuthorization yields
 * a device code, and redeemDeviceAuthorization trades it for an access token that the other calls
 * then carry.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.TorboxDeviceCodeDto
import com.sysalin.tv.data.remote.dto.TorboxDeviceTokenDto
import com.sysalin.tv.data.remote.dto.TorboxDeviceTokenRequestDto
import com.sysalin.tv.data.remote.dto.TorboxEnvelopeDto
import com.sysalin.tv.data.remote.dto.TorboxTorrentDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TorboxApi {
    /**
     * The body is kept raw and left for the caller to parse.
     */
    @GET("v1/api/user/me")
    suspend fun getUser(@Header("Authorization") authorization: String): Response<ResponseBody>

    /**
     * Takes no Authorization header, since sign-in has no token yet.
     */
    @GET("v1/api/user/auth/device/start")
    suspend fun startDeviceAuthorization(@Query("app") app: String): Response<TorboxEnvelopeDto<TorboxDeviceCodeDto>>

    @POST("v1/api/user/auth/device/token")
    suspend fun redeemDeviceAuthorization(@Body request: TorboxDeviceTokenRequestDto): Response<TorboxEnvelopeDto<TorboxDeviceTokenDto>>

    /**
     * Each torrent comes with its files, and their ids fit requestDownload's torrent_id and
     * file_id.
     */
    @GET("v1/api/torrents/mylist")
    suspend fun getTorrents(@Header("Authorization") authorization: String): Response<TorboxEnvelopeDto<List<TorboxTorrentDto>>>

    /** Which of the torrents (hashes, comma-separated) the service holds ready: `data` maps each cached hash to its entry. */
    @GET("v1/api/torrents/checkcached")
    suspend fun checkCached(
        @Header("Authorization") authorization: String,
        @Query("hash") hashes: String,
        @Query("format") format: String = "object",
    ): Response<ResponseBody>

    /**
     * Unlike the other account calls, the token goes in the query string instead of a header, and
     * the envelope's data is a String.
     */
    @GET("v1/api/torrents/requestdl")
    suspend fun requestDownload(
        @Query("token") token: String,
        @Query("torrent_id") torrentId: String,
        @Query("file_id") fileId: String,
    ): Response<TorboxEnvelopeDto<String>>
}
