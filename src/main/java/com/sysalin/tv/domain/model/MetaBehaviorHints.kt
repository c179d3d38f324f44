/*
 * Holds a meta's optional hints; null means the addon sent none.
 */
package com.sysalin.tv.domain.model

data class MetaBehaviorHints(
    val defaultVideoId: String? = null,
    val hasScheduledVideos: Boolean? = null,
)
