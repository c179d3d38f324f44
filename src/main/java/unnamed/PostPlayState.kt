package unnamed

/**
 * The post-play stage of the player: the actions shown at the end, the recommendations beside a
 * shrunken player, and the item that plays by itself when the countdown runs out.
 */
data class PostPlayState(
    val isExpanded: Boolean = false,
    val showActions: Boolean = false,
    val isFullScreen: Boolean = false,
    val isPlayerHidden: Boolean = false,
    val recommendations: List<PostPlayRecommendation> = emptyList(),
    val autoPlayTarget: NextEpisode? = null,
    val countdownSeconds: Int? = null,
) {
    /** Changes whenever another set of recommendations is shown. */
    fun recommendationKey(): String = recommendations.joinToString(",") { it.id }
}

/** A related title as post-play offers it. */
fun com.sysalin.tv.domain.model.MetaPreview.toPostPlayRecommendation(): PostPlayRecommendation =
    PostPlayRecommendation(
        id = id,
        contentType = apiType,
        title = name,
        poster = poster,
        backdrop = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        rating = imdbRating,
        genres = genres,
        runtime = runtime,
        sourceAddonBaseUrl = null,
        tmdbId = null,
        tmdbRating = null,
        ageRating = certification,
        status = status,
        country = country,
        language = language,
        contentLanguage = language,
        mdbListRatings = null,
        showStandardRatings = true,
        trailerVideoUrl = null,
        trailerAudioUrl = null,
    )
