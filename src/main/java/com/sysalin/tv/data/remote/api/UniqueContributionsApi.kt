package com.sysalin.tv.data.remote.api

import retrofit2.http.GET
import retrofit2.http.Header
import unnamed.GitHubContributor

/** The contributors of the app's code, each with their unique contributions (the About page's supporters and contributors). */
interface UniqueContributionsApi {
    @GET("contributors")
    suspend fun getContributors(@Header("Authorization") authorization: String): List<GitHubContributor>
}
