package com.sysalin.tv.data.remote.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MDBListApi {
    /** The key's account; a refused key answers with an error status. */
    @GET("user")
    suspend fun getUser(@Query("apikey") apiKey: String): Response<ResponseBody>
}
