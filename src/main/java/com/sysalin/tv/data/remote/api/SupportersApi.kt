package com.sysalin.tv.data.remote.api

import retrofit2.http.GET
import unnamed.Supporter

/** The backend's list of the app's supporters (the About page's supporters and contributors). */
interface SupportersApi {
    @GET("supporters")
    suspend fun getSupporters(): List<Supporter>
}
