package unnamed

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's progress save: leaving the player keeps the resume point, and a finished episode counts as watched. */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressSyncTest {
    @Test
    fun leavingThePlayerSavesTheResumePointUnderTheTitlesKeptId() = runBlocking {
        val graph = appGraph()
        val store = graph.watchProgressStore.get() as WatchProgressStore
        val profile = (graph.profileManager.get() as ProfileManager).activeProfileId.value
        // The episode's progress is already kept under the title's TMDB id.
        store.saveProgress(profile, WatchProgress("tmdb:1396", "series", "Breaking Bad", null, null, null,
            "tt0903747:1:2", 1, 2, null, 1_000L, 1_200_000L, 1L), true)
        val player = graph.viewModel<PlayerViewModel2>(SavedStateHandle(mapOf(
            "contentId" to "tt0903747", "contentType" to "series", "videoId" to "tt0903747:1:2",
            "season" to "1", "episode" to "2", "title" to "Breaking Bad",
        ))).playerSession
        val saved = { runBlocking { store.observeProgress(profile).first() } }

        player._playbackState.value = PlaybackProgressState(currentPosition = 600_000L, duration = 1_200_000L)
        player.flushPlaybackProgress()
        waitFor { saved().singleOrNull()?.position == 600_000L }
        assertEquals("tmdb:1396", saved().single().contentId)

        // Played to the end: the completion is saved once, and the episode is watched.
        player._playbackState.value = PlaybackProgressState(currentPosition = 1_190_000L, duration = 1_200_000L)
        player.flushPlaybackProgress()
        waitFor { runBlocking { store.observeWatchedItems(profile).first() }.isNotEmpty() }
        assertEquals(listOf(1 to 2), runBlocking { store.observeWatchedItems(profile).first() }.map { it.season to it.episode })

        // The next episode, handed on to the route as the player's next-episode action does, is
        // played to the end in its turn: its completion is saved too.
        var next: PlayerViewModel? = null
        player.playNextEpisode(NextEpisode("tt0903747:1:3", "Three", 1, 3)) { videoId, type, season, episode ->
            next = graph.viewModel<PlayerViewModel2>(SavedStateHandle(mapOf(
                "contentId" to "tt0903747", "contentType" to type, "videoId" to videoId,
                "season" to season.toString(), "episode" to episode.toString(), "title" to "Breaking Bad",
            ))).playerSession
        }
        next!!._playbackState.value = PlaybackProgressState(currentPosition = 1_190_000L, duration = 1_200_000L)
        next!!.flushPlaybackProgress()
        waitFor { runBlocking { store.observeWatchedItems(profile).first() }.size == 2 }
        assertEquals(setOf(1 to 2, 1 to 3), runBlocking { store.observeWatchedItems(profile).first() }.map { it.season to it.episode }.toSet())
    }
}
