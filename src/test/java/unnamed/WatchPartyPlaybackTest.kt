package unnamed

import kotlinx.serialization.json.Json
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

/** Hosting (M1) from the player: the host's player tells the party what it does; a pause goes out as the party's paused state. */
@RunWith(RobolectricTestRunner::class)
class WatchPartyPlaybackTest {
    companion object {
        /** The backend: the party's room, and the realtime broadcasts (sent over HTTP while no socket is up). */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/watch_party_create" -> MockResponse().setBody(
                    """{"member_id":"dev-1","room":{"id":"p7","code":"FILM77","controller_id":"dev-1","media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Ann"}]}"""
                )
                "/realtime/v1/api/broadcast" -> MockResponse().setResponseCode(202)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @get:Rule val player = PlayerStreams()

    @Test
    fun theHostsPauseReachesTheParty() {
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        manager.createParty()
        waitFor { manager.sessionStateFlow.value.party != null }

        // The host plays the party's title: the party's state says playing.
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film", "contentId" to "tt1", "contentType" to "movie").playerSession
        vm.onActivityAvailable(null)
        awaitEngine { vm.uiState.value.isPlaying }
        waitFor { manager.playbackStateFlow.value?.paused == false }
        val playing = manager.playbackStateFlow.value!!.revision
        vm.togglePlayPause()

        // The pause goes out on the party's channel as a newer state: paused, from this member, for this title.
        var state: PlaybackSnapshot? = null
        while (state == null || !state.paused || state.revision <= playing) {
            val sent = backend.awaitRequest("/realtime/v1/api/broadcast")
            assertNotNull("no paused state reached the party", sent)
            val message = Json.parseToJsonElement(sent!!.body.readUtf8()).jsonObject["messages"]!!.jsonArray[0].jsonObject
            if (message["event"]!!.jsonPrimitive.content == "state" && message["topic"]!!.jsonPrimitive.content == "party:p7") {
                state = WatchPartyRpcClient.json.decodeFromJsonElement(PlaybackSnapshot.serializer(), message["payload"]!!)
            }
        }
        assertEquals("dev-1", state.senderId)
        assertEquals("movie:tt1", state.group)
        manager.leaveParty()
    }
}
