/*
 * Robolectric tests of a guest in a watch party, each joining through the app graph's
 * WatchPartyManager before opening a player. The class-level backend answers the preview and join
 * RPCs with one of two rooms, picked by whether the request body holds SHOW66. The first test
 * waits for the joined room's playback snapshot and checks that the guest's engine and UI adopt
 * it. The second mounts PlayerScreen under a hand-built NavHostController, feeds the manager a
 * media broadcast, and checks that navigation swaps the player route for the next episode's stream
 * route.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Watching in sync: a guest's player takes the party's state: the host's position, pause and speed. */
@RunWith(RobolectricTestRunner::class)
class WatchPartyFollowTest {
    /**
     * One server serves both tests. Its handler reads a clone of the body, so the recorded request
     * keeps its own buffer unread.
     */
    companion object {
        /** The backend's rooms: SYNC55, where the host paused the film at 6 s, at 1.5x; SHOW66, the show's first episode. */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            val show = "SHOW66" in request.body.clone().readUtf8()
            // Only the preview and join paths are answered, and anything else gets 404. Only the
            // SYNC55 join carries playback: revision 3 from dev-1, paused at 6000 ms, rate 1.5.
            when (request.path) {
                "/rest/v1/rpc/watch_party_preview" -> MockResponse().setBody(if (show) """{"code":"SHOW66"}""" else """{"code":"SYNC55"}""")
                "/rest/v1/rpc/watch_party_join" -> if (show) MockResponse().setBody(
                    """{"member_id":"dev-2","room":{"id":"p6","code":"SHOW66","controller_id":"dev-1","media":{"type":"series","id":"tt6","season":1,"episode":1}},
                    "members":[{"id":"dev-1","display_name":"Host"},{"id":"dev-2","display_name":"Guest"}]}"""
                ) else MockResponse().setBody(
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
        // The lower-case code yields SYNC55, since the handler picks that room whenever the body
        // lacks SHOW66.
        manager.joinParty("sync55")
        // The joined room carries a playback state, so the test waits for the manager to expose it
        // before opening the player.
        waitFor { manager.playbackStateFlow.value != null }

        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film", "contentId" to "tt5", "contentType" to "movie").playerSession
        // The activity is passed as null; the next wait still expects the session to create its
        // ExoPlayer.
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        val engine = vm.exoPlayer!!
        // The engine must be paused, within 5500–6500 ms of the snapshot's 6000 ms, and at speed
        // 1.5.
        awaitEngine { !engine.playWhenReady && engine.currentPosition in 5_500L..6_500L && engine.playbackParameters.speed == 1.5f }
        // The speed must also reach the UI state, not only the engine.
        assertEquals(1.5f, vm.uiState.value.playbackSpeed)
        manager.leaveParty()
    }

    /** The host moves the party on to the next episode while the guest is in the player: the guest's player gives way to that episode's route. */
    @Test
    fun theGuestsPlayerOpensTheHostsNextEpisode() {
        val manager = appGraph().watchPartyManager.get() as WatchPartyManager
        // The handler matches SHOW66 case-sensitively in the body, so the episode room is served
        // only when a request carries the code in upper case.
        manager.joinParty("show66")
        // Only the party is awaited, since the SHOW66 room has no playback object.
        waitFor { manager.sessionStateFlow.value.party != null }
        val vm = player.open("streamUrl" to player.url("/one.wav"), "title" to "Show", "contentId" to "tt6", "contentType" to "series", "season" to "1", "episode" to "1").playerSession
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A bare controller with the Compose navigators added by hand, so a graph of composable
        // routes can be set without a NavHost.
        val navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "home") {
                composable("home") {}
                composable("player/{streamUrl}/{title}") {}
                // The stream route's season, episode and contentId query arguments are nullable.
                composable(
                    "stream/{videoId}/{contentType}/{title}?season={season}&episode={episode}&contentId={contentId}",
                    listOf("season", "episode", "contentId").map { name -> navArgument(name) { nullable = true } },
                ) {}
            }
            // The player route sits over home, as if the guest were watching episode 1.
            navigate(LaunchRoutes.player(player.url("/one.wav"), "Show", "tt6", "series", "tt6:1:1"))
        }
        // Of PlayerScreen's callbacks only the last is wired, to OpenPartyMediaReference over this
        // controller; the rest do nothing.
        activity.setContent { PlayerScreen(vm, { _, _, _, _, _ -> }, {}, { _, _, _, _ -> }, { _, _ -> }, {}, { OpenPartyMediaReference(navController)(it) }) }
        waitFor { navController.currentBackStackEntry != null }

        // The host's media event on the party's channel: the show's episode 2.
        manager.scope.launch {
            // The payload is what a host's media event carries: series tt6, season 1, episode 2.
            manager.handleBroadcast("media", buildJsonObject { putJsonObject("media") { put("type", "series"); put("id", "tt6"); put("season", 1); put("episode", 2) } })
        }
        waitFor { navController.currentBackStackEntry?.destination?.route?.startsWith("stream/") == true }
        val entry = navController.currentBackStackEntry!!
        // The video id joins id, season and episode with colons: tt6, 1, 2 gives tt6:1:2.
        assertEquals("tt6:1:2", entry.arguments?.getString("videoId"))
        assertEquals("2", entry.arguments?.getString("episode"))
        // The player route must be gone from the whole back stack, not only from the top.
        assertFalse(navController.currentBackStack.value.any { it.destination.route?.startsWith("player/") == true })
        manager.leaveParty()
    }
}
