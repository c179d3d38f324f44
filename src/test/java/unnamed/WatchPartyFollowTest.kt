package unnamed

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Watching in sync (M2): a guest's player takes the party's state: the host's position, pause and speed. */
@RunWith(RobolectricTestRunner::class)
class WatchPartyFollowTest {
    companion object {
        /** The backend's room: the host paused the film at 6 s, at 1.5x. */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/watch_party_preview" -> MockResponse().setBody("""{"code":"SYNC55"}""")
                "/rest/v1/rpc/watch_party_join" -> MockResponse().setBody(
                    """{"member_id":"dev-2","room":{"id":"p5","code":"SYNC55","controller_id":"dev-1","media":{"type":"movie","id":"tt5"},
                    "playback":{"revision":3,"sender_id":"dev-1","paused":true,"position_ms":6000,"rate":1.5}},
                    "members":[{"id":"dev-1","display_name":"Host"},{"id":"dev-2","display_name":"Guest"}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @get:Rule val player = PlayerStreams()

    @Test
    fun theGuestsPlayerFollowsTheHost() {
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        manager.joinParty("sync55")
        waitFor { manager.playbackStateFlow.value != null }

        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film", "contentId" to "tt5", "contentType" to "movie").playerSession
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        val engine = vm.exoPlayer!!
        awaitEngine { !engine.playWhenReady && engine.currentPosition in 5_500L..6_500L && engine.playbackParameters.speed == 1.5f }
        assertEquals(1.5f, vm.uiState.value.playbackSpeed)
        manager.leaveParty()
    }
}
