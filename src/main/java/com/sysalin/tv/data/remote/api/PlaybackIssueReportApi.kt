/*
 * Posts one playback issue report as the request body to a path under the Retrofit base URL, and
 * returns the raw response.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.PlaybackIssueReportRequestDto
import com.sysalin.tv.data.remote.dto.PlaybackIssueReportResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PlaybackIssueReportApi {
    @POST("functions/v1/playback-issue-report")
    suspend fun submitReport(@Body report: PlaybackIssueReportRequestDto): Response<PlaybackIssueReportResponseDto>
}
