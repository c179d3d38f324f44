package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** A comment or review on a Trakt movie or show, with its author and the author's rating. */
data class TraktCommentDto(
    val id: Long,
    val comment: String = "",
    val spoiler: Boolean = false,
    val review: Boolean = false,
    val likes: Int = 0,
    @Json(name = "created_at") val createdAt: String? = null,
    val user: TraktCommentUserDto? = null,
    @Json(name = "user_stats") val userStats: TraktCommentUserStatsDto? = null,
)

data class TraktCommentUserDto(val username: String? = null)

data class TraktCommentUserStatsDto(val rating: Int? = null)
