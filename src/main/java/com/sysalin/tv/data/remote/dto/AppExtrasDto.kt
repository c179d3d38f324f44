package com.sysalin.tv.data.remote.dto

/** A meta's `app_extras`, as the addon protocol sends it: its cast with characters and photos. */
data class AppExtrasDto(
    val cast: List<AppExtrasCastMemberDto>? = null,
)
