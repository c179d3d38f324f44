package unnamed

/** What reports playback to one tracking service (MDBList, Trakt, Simkl). */
interface ScrobbleEngine {
    suspend fun scrobble(stage: ScrobbleStage, request: ScrobbleRequest)
}
