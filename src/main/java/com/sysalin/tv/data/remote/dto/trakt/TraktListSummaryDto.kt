package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** A Trakt list as the list endpoints describe it. */
data class TraktListSummaryDto(
    val name: String? = null,
    val description: String? = null,
    val privacy: String? = null,
    @Json(name = "item_count") val itemCount: Int = 0,
    val likes: Int = 0,
    val ids: TraktIdsDto? = null,
    val user: User? = null,
) {
    data class User(val username: String? = null, val ids: TraktIdsDto? = null)
}
