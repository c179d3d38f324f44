package com.sysalin.tv.domain.model

data class WatchProgress(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val position: Long,
    val duration: Long,
    val lastWatched: Long,
    val addonBaseUrl: String? = null,
    val progressPercent: Float? = null,
    val source: String = SOURCE_LOCAL,
    val trackingProviderId: String? = null,
    val trackingProviderItemId: String? = null,
    val simklPlaybackId: Long? = null,
) {
    /** The share watched as a fraction (0 to 1): the stored percent over 100, else position over duration. */
    val progressPercentage: Float
        get() = ((progressPercent?.div(100f)) ?: if (duration > 0L) position.toFloat() / duration.toFloat() else 0f)
            .coerceIn(0f, 1f)

    fun isCompleted(): Boolean = progressPercentage >= COMPLETION_FRACTION

    fun isInProgress(): Boolean = !isCompleted() && (position > 0L || progressPercentage > 0f)

    /** Whether the title can be resumed from here: it is still in progress. */
    val isEligible: Boolean get() = isInProgress()

    companion object {
        const val SOURCE_LOCAL = "local"
        const val COMPLETION_FRACTION = 0.9f
    }
}
