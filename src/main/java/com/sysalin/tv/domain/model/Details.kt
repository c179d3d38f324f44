/*
 * Plain value types for title and person details: the next episode to watch, a person's profile
 * with movie and TV credits, a Trakt comment or review, and where a title can be streamed, rented
 * or bought.
 */
package com.sysalin.tv.domain.model

/** The episode to watch next of a series, and how to label it. */
data class NextToWatch(
    val nextVideoId: String?,
    val nextSeason: Int?,
    val nextEpisode: Int?,
    val displayText: String,
)

data class PersonDetail(
    val id: Int,
    val name: String,
    val biography: String?,
    val birthday: String?,
    val deathday: String?,
    val placeOfBirth: String?,
    val profilePhoto: String?,
    val knownForDepartment: String?,
    val movieCredits: List<MetaPreview>,
    val tvCredits: List<MetaPreview>,
)

/**
 * Only id and comment are required; a missing rating or user name stays null, and likes defaults
 * to 0.
 */
data class TraktCommentReview(
    val id: Long,
    val comment: String,
    val userName: String? = null,
    val rating: Int? = null,
    val likes: Int = 0,
    val createdAt: String? = null,
    val hasSpoilerContent: Boolean = false,
    val isReview: Boolean = false,
)

/**
 * The link and each provider list default to empty, so a title with no providers still builds.
 */
data class WatchProviders(
    val link: String? = null,
    val flatrate: List<String> = emptyList(),
    val rent: List<String> = emptyList(),
    val buy: List<String> = emptyList(),
)
