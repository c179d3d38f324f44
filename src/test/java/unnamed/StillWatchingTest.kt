/*
 * Checks the still-watching prompt across two episode players. The threshold of 1 is written to
 * the player settings store, and the test waits until the settings flow emits it. Each player is
 * opened on route arguments and waited on until it has read the threshold. A list records every id
 * that playNextEpisode hands to its callback.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With still_watching_threshold at 1, the first episode goes on to the next; the player of
 * that one asks "Are you still watching?" instead of going on, and goes on once it is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class StillWatchingTest {
    @get:Rule val player = PlayerStreams()

    /**
     * Waiting here makes sure playNextEpisode is judged against a threshold of 1 and not against a
     * value read before the edit arrived.
     */
    private fun episodePlayer(episode: Int): PlayerViewModel = player.open(
        "streamUrl" to "http://127.0.0.1:9/e$episode.mkv", "title" to "Show", "contentId" to "tt2",
        "contentType" to "series", "videoId" to "tt2:1:$episode", "season" to "1", "episode" to "$episode",
    ).playerSession.also { vm -> waitFor { vm.endOfPlayback.stillWatchingThreshold == 1 } }

    @Test
    fun afterTheSetEpisodesInARowThePlayerAsksBeforeGoingOn() {
        val settings = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { PlayerSettingsDataStore.dataStoreOf(settings).edit { it[settings.stillWatchingThresholdKey] = 1 } }
        // The edit does not wait for readers, so this blocks until the end-of-playback settings
        // flow emits the new threshold.
        runBlocking { settings.getEndOfPlaybackSettings().first { it.stillWatchingThreshold == 1 } }
        val handedOn = ArrayList<String>()
        episodePlayer(1).playNextEpisode(NextEpisode("tt2:1:2", "Two", 1, 2)) { id, _, _, _ -> handedOn += id }
        assertEquals(listOf("tt2:1:2"), handedOn)

        // A fresh view model for episode 2. Whether it goes on depends on the count of episodes
        // already played in a row.
        val second = episodePlayer(2)
        second.playNextEpisode(NextEpisode("tt2:1:3", "Three", 1, 3)) { id, _, _, _ -> handedOn += id }
        // Still one id: with threshold 1, the first hand-on fills the run, so this call is held
        // back.
        assertEquals(listOf("tt2:1:2"), handedOn)
        assertEquals(ExitReason.StillWatchingPrompt, second.uiState.value.pendingExitReason)

        // After confirmation, the same call that was held back hands on to episode 3.
        second.confirmStillWatching()
        second.playNextEpisode(NextEpisode("tt2:1:3", "Three", 1, 3)) { id, _, _, _ -> handedOn += id }
        assertEquals(listOf("tt2:1:2", "tt2:1:3"), handedOn)
    }
}
