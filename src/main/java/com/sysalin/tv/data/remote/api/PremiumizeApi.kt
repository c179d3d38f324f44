/*
 * Premiumize requests. Device sign-in posts form fields to "token" twice, first to get a device
 * code and then to redeem it for a token. The account, cache and item calls send the Authorization
 * header they are given.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.PremiumizeAccountInfoDto
import com.sysalin.tv.data.remote.dto.PremiumizeDeviceCodeDto
import com.sysalin.tv.data.remote.dto.PremiumizeItemListDto
import com.sysalin.tv.data.remote.dto.PremiumizeTokenDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.ResponseBody

interface PremiumizeApi {
    /**
     * The header value is sent as given, so callers add any scheme prefix themselves.
     */
    @GET("api/account/info")
    suspend fun accountInfo(@Header("Authorization") authorization: String): Response<PremiumizeAccountInfoDto>

    /**
     * response_type defaults to device_code, so callers pass only the client id.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun startDeviceAuthorization(
        @Field("client_id") clientId: String,
        @Field("response_type") responseType: String = "device_code",
    ): Response<PremiumizeDeviceCodeDto>

    /**
     * Takes the device code from startDeviceAuthorization; grant_type defaults to device_code.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun redeemDeviceAuthorization(
        @Field("code") deviceCode: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "device_code",
    ): Response<PremiumizeTokenDto>

    /** Whether each item (torrent hash) is in the service's cache: `response` holds one boolean per item, in order. */
    @GET("api/cache/check")
    suspend fun checkCache(@Header("Authorization") authorization: String, @Query("items[]") items: List<String>): Response<ResponseBody>

    @GET("api/item/listall")
    suspend fun listAllItems(@Header("Authorization") authorization: String): Response<PremiumizeItemListDto>
}
