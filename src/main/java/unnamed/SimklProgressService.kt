package unnamed

import kotlinx.serialization.json.Json

class SimklProgressService(
    val simklApiClient: SimklApiClient,
    val simklLibraryService: SimklLibraryService,
) {
    private val json = Json { explicitNulls = false }

    /** Reports a playback point to Simkl: "start", "pause" or "stop" of the scrobble API. */
    suspend fun scrobble(stage: ScrobbleStage, body: SimklScrobbleRequestDto) {
        val path = when (stage) {
            ScrobbleStage.START -> "/scrobble/start"
            ScrobbleStage.PAUSE -> "/scrobble/pause"
            ScrobbleStage.STOP -> "/scrobble/stop"
        }
        simklApiClient.request("POST", path, jsonBody = json.encodeToString(SimklScrobbleRequestDto.serializer(), body))
    }
}
