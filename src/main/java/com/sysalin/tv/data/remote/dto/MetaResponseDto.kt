package com.sysalin.tv.data.remote.dto

/** An addon's answer for one title (`meta/{type}/{id}.json`): the catalog fields plus its videos. */
data class MetaResponseDto(
    val meta: MetaPreviewDto? = null,
)
