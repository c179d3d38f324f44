package unnamed

/** Routes that the auto-play of a next episode navigates to. */
object NavRoutes {
    const val HOME = "home"

    /**
     * The stream picker for an episode, with the show as its content. The graph's stream route has
     * no arguments for the thumbnail, group, parent type, remembered choice or auto-play flag, so
     * those stay out of the route.
     */
    @Suppress("UNUSED_PARAMETER")
    fun streamRoute(
        videoId: String,
        type: String,
        parentMetaId: String,
        parentMetaType: String,
        title: String?,
        poster: String?,
        season: Int?,
        episode: Int?,
        episodeTitle: String?,
        episodeThumbnail: String?,
        rememberChoice: String?,
        autoPlayNext: Boolean,
        episodeGroup: String?,
    ): String = LaunchRoutes.stream(videoId, type, title.orEmpty(), poster, null, null, season, episode, episodeTitle, parentMetaId)
}
