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
