package com.sysalin.tv.domain.model

data class WatchedItem(
    val contentId: String,
    val contentType: String,
    val name: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val watchedAt: Long = 0L,
    val trackingProviderId: String? = null,
) {
    val title: String get() = name.orEmpty()
}

/** What a pending watched change is filed under: the title, and the episode when it is one. */
data class WatchedMutationKey(
    val contentId: String?,
    val season: Int?,
    val episode: Int?,
)

fun WatchedItem.mutationKey(): WatchedMutationKey = WatchedMutationKey(contentId, season, episode)
