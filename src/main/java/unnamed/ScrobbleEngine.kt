package unnamed

/** What sends a scrobble to one tracking service. */
interface ScrobbleEngine {
    suspend fun scrobble(stage: ScrobbleStage, request: ScrobbleRequest)
}
