package unnamed

class SimklScrobbler(
    val simklAuthRepository: SimklAuthRepository,
    val simklLibraryService: SimklLibraryService,
    val simklProgressService: SimklProgressService,
) : ScrobbleEngine {
    /**
     * Reports the playback point to Simkl while this device is signed in; a title without any id
     * Simkl knows is skipped. After a stop the library is read again, so progress and watched
     * marks follow.
     */
    override suspend fun scrobble(stage: ScrobbleStage, request: ScrobbleRequest) {
        if (simklAuthRepository.simklStorage.authorization() == null) return
        val media = request.media
        val ref = showRef(media) ?: return
        val body = when (media.type) {
            MediaType.MOVIE -> SimklScrobbleRequestDto(request.progress, movie = ref)
            MediaType.ANIME -> SimklScrobbleRequestDto(request.progress, anime = ref, episode = episodeRef(media))
            MediaType.SHOW -> SimklScrobbleRequestDto(request.progress, show = ref, episode = episodeRef(media))
        }
        simklProgressService.scrobble(stage, body)
        if (stage == ScrobbleStage.STOP) simklLibraryService.sync()
    }

    companion object {
        /** The title as Simkl requests name it: its known ids by source; null when it has none. */
        @JvmStatic
        fun showRef(media: MediaIdentity): ShowRef? {
            val ids = media.ids
            val bySource = buildMap {
                ids.imdbId?.let { put("imdb", it) }
                ids.tmdbId?.let { put("tmdb", it.toString()) }
                ids.tvdbId?.let { put("tvdb", it) }
                ids.simklId?.let { put("simkl", it.toString()) }
                ids.malId?.let { put("mal", it.toString()) }
                ids.anidbId?.let { put("anidb", it.toString()) }
                ids.anilistId?.let { put("anilist", it.toString()) }
                ids.kitsuId?.let { put("kitsu", it.toString()) }
            }
            if (bySource.isEmpty()) return null
            return ShowRef(media.title, media.year, bySource)
        }

        private fun episodeRef(media: MediaIdentity): ItemRef? =
            if (media.season != null || media.episode != null) ItemRef(media.season, media.episode) else null
    }
}
