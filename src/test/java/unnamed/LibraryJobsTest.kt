package unnamed

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library jobs from the app graph: the library screen lists a title that the library
 * repository saves, with its genre, and drops it again; a poster's quick actions on Home put
 * a title in the library and mark it watched, and the options show both.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    private val component = appGraph()

    @Test
    fun libraryScreenListsWhatTheQuickActionSavesAndDropsIt() {
        val library = component.viewModel<LibraryViewModel>()
        val repository = component.libraryRepository.get() as LibraryRepository
        val movie = LibraryEntryInput(itemId = "tt01", itemType = "movie", title = "Alpha", releaseInfo = "1999", genres = listOf("Drama"))

        runBlocking { repository.toggleMembership(movie, emptySet()) }
        waitFor { library.state.value.sortedEntries.map { it.id } == listOf("tt01") }
        assertEquals(listOf("Drama"), library.state.value.genreOptions.map { it.key })

        runBlocking { repository.toggleMembership(movie, emptySet()) }
        waitFor { library.state.value.sortedEntries.isEmpty() }
    }

    @Test
    fun posterQuickActionsToggleLibraryAndWatched() {
        val home = component.viewModel<HomeCatalogViewModel>()
        val library = component.viewModel<LibraryViewModel>()
        val movie = MetaPreview("tt03", ContentType.MOVIE, "movie", "Gamma")
        val key = libraryItemKey(movie.id, movie.apiType)

        home.toggleLibrary(movie, LibrarySourceMode.LOCAL, null)
        waitFor { home.uiState.value.libraryStatus[key] == true }
        waitFor { library.state.value.sortedEntries.map { it.id } == listOf("tt03") }

        home.toggleWatched(movie, isMovie = true)
        waitFor { home.uiState.value.watchedStatus[key] == true }

        home.toggleLibrary(movie, LibrarySourceMode.LOCAL, null)
        waitFor { home.uiState.value.libraryStatus[key] == false }
        assertEquals(true, home.uiState.value.watchedStatus[key])
    }
}
