/*
 * Holds a meta's behavior hints, both optional with null defaults.
 */
package com.sysalin.tv.data.remote.dto

data class MetaBehaviorHintsDto(
    val defaultVideoId: String? = null,
    val hasScheduledVideos: Boolean? = null,
)
