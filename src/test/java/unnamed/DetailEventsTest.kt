/*
 * Builds DetailsViewModel through the graph's view-model component and gives it a two-episode
 * series with applyMeta. Each test then drives it by events and direct calls, polling its state
 * flows with waitFor because updates arrive asynchronously. The view model's results are read back
 * from graph-held stores: watch progress, library, Simkl storage and episode shuffle settings. The
 * Simkl test points the API client at a MockWebServer with two queued replies, which it serves in
 * order, and clears the stored token afterwards.
 */
package unnamed

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The detail page's events, through the view model the graph builds: an episode and a whole
 * series are marked watched and unwatched in the profile's progress, and Resume goes on with the
 * episode in progress; the title's lists sheet
 * saves the ticked local list into the library, and leaving a Simkl list that holds the title's
 * watched history waits for confirmation; shuffle picks among the unwatched episodes,
 * as the title's saved shuffle settings say.
 */
@RunWith(RobolectricTestRunner::class)
class DetailEventsTest {
    private val component = appGraph()
    private val one = Video("tt5:1:1", "Pilot", season = 1, episode = 1)
    private val two = Video("tt5:1:2", "Second", season = 1, episode = 2)
    private val series = Meta("tt5", ContentType.SERIES, "Five", videos = listOf(one, two))

    /**
     * Each call builds a new view model with the series applied. The shuffle test calls it a
     * second time to read the saved settings back as a fresh page would.
     */
    private fun page() = component.viewModel<DetailsViewModel>().apply { applyMeta(series) }

    @Test
    fun episodesAndTheSeriesAreMarkedWatchedAndUnwatched() {
        val page = page()
        page.handleEvent(OnToggleEpisodeWatched(one))
        // After the first toggle the map holds only episode one's id.
        waitFor { page.uiState.value.episodeWatchedStates == mapOf(one.id to true) }
        page.handleEvent(OnToggleEpisodeWatched(one))
        // The second toggle of the same episode leaves its entry at false rather than removing it.
        waitFor { page.uiState.value.episodeWatchedStates[one.id] == false }

        // Not all watched: the series event marks every episode; then all are, and it unmarks them.
        page.handleEvent(OnToggleEpisodeWatched(two))
        waitFor { page.uiState.value.episodeWatchedStates[two.id] == true }
        page.handleEvent(DetailEvent.OnToggleSeriesWatched)
        waitFor { page.uiState.value.episodeWatchedStates == mapOf(one.id to true, two.id to true) }
        page.handleEvent(DetailEvent.OnToggleSeriesWatched)
        // Unmarking the series keeps both ids in the map, each set to false, as the equality check
        // requires.
        waitFor { page.uiState.value.episodeWatchedStates == mapOf(one.id to false, two.id to false) }
    }

    @Test
    fun resumeGoesOnWithTheEpisodeWatchedLastOfThoseInProgress() {
        val page = page()
        val store = component.watchProgressStore.get() as WatchProgressStore
        // Both entries are 60 s into a 600 s run, so each is partly watched. Only lastWatched
        // differs: 2_000 for episode two and 1_000 for episode one.
        fun started(video: Video, at: Long) = WatchProgress(
            "tt5", "series", "Five", null, null, null, video.id, video.season, video.episode, video.title,
            position = 60_000L, duration = 600_000L, lastWatched = at,
        )
        runBlocking {
            // Episode two is saved first yet has the later lastWatched. Expecting two as the
            // resume pick shows the choice follows that timestamp, not the order of saving.
            store.saveProgress(page.profileManager.activeProfileId.value, started(two, 2_000L), false)
            store.saveProgress(page.profileManager.activeProfileId.value, started(one, 1_000L), false)
        }
        waitFor { page.uiState.value.resumeVideoId == two.id }
        // A finished episode is not resumed.
        page.handleEvent(OnToggleEpisodeWatched(two))
        // Marking two watched takes it out of the resume candidates, which leaves episode one.
        waitFor { page.uiState.value.resumeVideoId == one.id }
    }

    @Test
    fun listsSheetSavesTheTitleIntoTheLibrary() {
        val page = page()
        page.openCollectionMembership()
        // The membership map is read only after isActionPending has cleared.
        waitFor { page.posterOptions.value.showCollectionSheet && !page.posterOptions.value.isActionPending }
        assertEquals(mapOf("local" to false), page.posterOptions.value.collectionMembership)

        page.handleEvent(DetailEvent.OnToggleCollectionMembership("local"))
        // The tick takes effect on save, and the sheet closing marks that the save has finished.
        page.handleEvent(DetailEvent.OnSaveCollectionMembership)
        waitFor { !page.posterOptions.value.showCollectionSheet }
        val library = component.libraryRepository.get() as LibraryRepository
        assertEquals(listOf("tt5"), runBlocking { library.libraryItems.first() }.map { it.id })
    }

    @Test
    fun leavingASimklListWithWatchedHistoryRemovesOnlyWhenConfirmed() {
        val server = MockWebServer()
        // The first reply is the sync's list, holding tt5 as completed with season 1 episode 1
        // watched. The empty array answers the next request in the order they arrive.
        server.enqueue(MockResponse().setBody("""{"shows":[{"status":"completed","show":{"title":"Five","ids":{"imdb":"tt5"}},
            "seasons":[{"number":1,"episodes":[{"number":1}]}]}]}"""))
        server.enqueue(MockResponse().setBody("[]"))
        server.start()
        val storage = component.simklStorage.get() as SimklStorage
        try {
            (component.simklApiClient.get() as SimklApiClient).baseUrl = server.url("/").toString()
            storage.saveAccessToken("token")
            runBlocking { (component.simklLibraryService.get() as SimklLibraryService).sync() }
            val library = component.libraryRepository.get() as LibraryRepository
            fun saved() = runBlocking { library.libraryItems.first() }.map { it.id }
            val page = page()
            // Unticks the local list and the Simkl completed list in one save. Because the Simkl
            // side holds watched history, the save stops at a confirmation instead of removing
            // anything.
            fun removeFromLists() {
                page.openCollectionMembership()
                waitFor { !page.posterOptions.value.isActionPending }
                page.handleEvent(DetailEvent.OnToggleCollectionMembership("local"))
                page.handleEvent(DetailEvent.OnToggleCollectionMembership("simkl:completed"))
                page.handleEvent(DetailEvent.OnSaveCollectionMembership)
                waitFor { page.posterOptions.value.removalConfirmations.isNotEmpty() }
            }
            page.openCollectionMembership()
            waitFor { !page.posterOptions.value.isActionPending }
            page.handleEvent(DetailEvent.OnToggleCollectionMembership("local"))
            page.handleEvent(DetailEvent.OnSaveCollectionMembership)
            // tt5 must first be in the library, so a later removal has something to take away.
            waitFor { saved() == listOf("tt5") && !page.posterOptions.value.showCollectionSheet }

            removeFromLists()
            // Only the Simkl list asks for confirmation. The local untick is held back with it, so
            // tt5 is still saved.
            assertEquals(listOf("Completed"), page.posterOptions.value.removalConfirmations.map { it.listName })
            assertEquals(listOf("tt5"), saved())
            // Dismissing drops the confirmation and leaves the library as it was.
            page.dismissRemoval()
            waitFor { page.posterOptions.value.removalConfirmations.isEmpty() }
            assertEquals(listOf("tt5"), saved())

            removeFromLists()
            // Confirming carries out the whole save: the library empties and the sheet closes.
            page.confirmRemoval()
            waitFor { saved().isEmpty() && !page.posterOptions.value.showCollectionSheet }
            assertEquals(emptyList<ListMembershipResult>(), page.posterOptions.value.removalConfirmations)
        } finally {
            // Runs even when an assertion fails, so the token is cleared and the server shut down
            // either way.
            storage.clear()
            server.shutdown()
        }
    }

    @Test
    fun shufflePicksAnUnwatchedEpisodeAsTheTitlesSettingsSay() {
        val page = page()
        page.handleEvent(OnToggleEpisodeWatched(one))
        waitFor { page.watchedKeys.value == setOf(one.id) }
        // With episode one watched and default settings, only episode two is eligible. Five picks
        // guard against a random choice passing by luck.
        repeat(5) { assertEquals(two, page.pickShuffleEpisode()) }

        // With includeWatched set, watched episodes become eligible again.
        val settings = EpisodeShuffleSettings(enabled = true, includeWatched = true)
        page.updateShuffleSettings(settings)
        // The title's settings are saved where they are read: a new page of the title has them.
        val store = component.episodeShuffleRepository.get() as EpisodeShuffleRepository
        // Reads the repository directly for this title and the active profile, polling because the
        // write lands asynchronously.
        waitFor { runBlocking { store.settingsFor("tt5", page.profileManager.activeProfileId.value) } == settings }
        val again = page()
        waitFor { again.uiState.value.shuffleSettings == settings }
    }
}
