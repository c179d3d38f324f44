package com.sysalin.tv.data.remote.dto

/** A cast member as the app's extras endpoint sends it. */
data class AppExtrasCastMemberDto(
    val name: String,
    val character: String? = null,
    val photo: String? = null,
    val tmdbId: Int? = null,
)
