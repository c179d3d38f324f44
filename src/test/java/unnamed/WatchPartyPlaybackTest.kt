package unnamed

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Hosting from the player: the host's player tells the party what it does; a pause goes out as the
 * party's paused state, and the next episode picked in the player becomes the party's media.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyPlaybackTest {
    companion object {
        /** The backend: the party's room, and the realtime broadcasts (sent over HTTP while no socket is up). */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/watch_party_create" -> MockResponse().setBody(
                    """{"member_id":"dev-1","room":{"id":"p7","code":"FILM77","controller_id":"dev-1","media":{"type":"series","id":"tt2","season":1,"episode":1}},"members":[{"id":"dev-1","display_name":"Ann"}]}"""
                )
                "/realtime/v1/api/broadcast" -> MockResponse().setResponseCode(202)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @get:Rule val player = PlayerStreams()

    @Test
    fun theHostsPauseAndNextEpisodeReachTheParty() {
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        manager.createParty()
        waitFor { manager.sessionStateFlow.value.party != null }

        // The host plays the party's episode: the party's state says playing.
        val vm = player.open(
            "streamUrl" to player.url("/one.wav"), "title" to "Show", "contentId" to "tt2", "contentType" to "series", "season" to "1", "episode" to "1",
        ).playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.uiState.value.isPlaying }
        waitFor { manager.playbackStateFlow.value?.paused == false }
        val playing = manager.playbackStateFlow.value!!.revision
        vm.togglePlayPause()

        // The pause goes out on the party's channel as a newer state: paused, from this member, for this title.
        var state: PlaybackSnapshot? = null
        while (state == null || !state.paused || state.revision <= playing) {
            state = broadcast("state")?.let { WatchPartyRpcClient.json.decodeFromJsonElement(PlaybackSnapshot.serializer(), it) }
        }
        assertEquals("dev-1", state.senderId)
        assertEquals("series:tt2:1:1", state.group)

        // The host picks episode 2 in the player's episode panel: the party watches it from the start.
        vm.showEpisodeStreams(Video("tt2:1:2", "Two", season = 1, episode = 2))
        vm.playEpisodeStream(Stream(url = player.url("/two.wav")))
        awaitEngine { manager.sessionStateFlow.value.party!!.media.episodeNumber == 2 }
        var media: MediaInfo? = null
        while (media?.episodeNumber != 2) {
            media = broadcast("media")?.let { WatchPartyRpcClient.json.decodeFromJsonElement(MediaInfo.serializer(), it.jsonObject["media"]!!) }
        }
        assertEquals("series:tt2:1:2", media!!.key())
        manager.leaveParty()
    }

    /** The payload of the next broadcast on the party's channel, where it is an [event]. */
    private fun broadcast(event: String): JsonElement? {
        val sent = backend.awaitRequest("/realtime/v1/api/broadcast")
        assertNotNull("no $event reached the party", sent)
        val message = Json.parseToJsonElement(sent!!.body.readUtf8()).jsonObject["messages"]!!.jsonArray[0].jsonObject
        val ours = message["event"]!!.jsonPrimitive.content == event && message["topic"]!!.jsonPrimitive.content == "party:p7"
        return if (ours) message["payload"] else null
    }
}
