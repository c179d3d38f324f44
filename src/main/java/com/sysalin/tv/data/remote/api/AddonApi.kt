/*
 * Declares the addon protocol's five GET requests. Each takes its address through @Url, which
 * Retrofit resolves against its base URL, an absolute URL replacing it. Each returns the Response
 * itself, so callers check the status before reading the body.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.AddonManifestDto
import com.sysalin.tv.data.remote.dto.CatalogResponseDto
import com.sysalin.tv.data.remote.dto.MetaResponseDto
import com.sysalin.tv.data.remote.dto.StreamsResponseDto
import com.sysalin.tv.data.remote.dto.SubtitlesResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The addon protocol: every resource is fetched by its full URL, built from the addon's base URL. */
interface AddonApi {
    @GET
    suspend fun getManifest(@Url url: String): Response<AddonManifestDto>

    @GET
    suspend fun getCatalog(@Url url: String): Response<CatalogResponseDto>

    @GET
    suspend fun getMeta(@Url url: String): Response<MetaResponseDto>

    @GET
    suspend fun getStreams(@Url url: String): Response<StreamsResponseDto>

    @GET
    suspend fun getSubtitles(@Url url: String): Response<SubtitlesResponseDto>
}
