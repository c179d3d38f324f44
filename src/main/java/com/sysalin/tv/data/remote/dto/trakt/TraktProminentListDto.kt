package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** One entry of Trakt's popular or trending lists: the list with its like and comment counts. */
data class TraktProminentListDto(
    @Json(name = "like_count") val likeCount: Int = 0,
    @Json(name = "comment_count") val commentCount: Int = 0,
    val list: TraktListSummaryDto? = null,
)
