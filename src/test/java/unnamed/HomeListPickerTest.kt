package unnamed

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The list picker on Home: with the library kept at a tracking service, a poster's library
 * action opens the picker with the title's lists; ticking the local list and saving puts the title
 * in the library and closes the picker.
 */
@RunWith(RobolectricTestRunner::class)
class HomeListPickerTest {
    private val component = appGraph()

    @Test
    fun libraryActionOpensTheListPickerWhoseChoiceIsSaved() {
        runBlocking { (component.traktSettingsDataStore.get() as TraktSettingsDataStore).setSourceMode(LibrarySourceMode.TRAKT) }
        val home = component.viewModel<HomeCatalogViewModel>()
        val movie = MetaPreview("tt09", ContentType.MOVIE, "movie", "Iota")
        waitFor { home.uiState.value.librarySourceMode == LibrarySourceMode.TRAKT }

        // As the poster options do: the library action with the screen's source mode.
        home.toggleLibrary(movie, home.uiState.value.librarySourceMode, null)
        waitFor { home.uiState.value.showLibraryListPicker && !home.uiState.value.isLibraryListSaving }
        assertEquals(mapOf("local" to false), home.uiState.value.libraryListMembership)

        home.toggleLibraryListMembership("local")
        home.saveLibraryListMembership()
        waitFor { !home.uiState.value.showLibraryListPicker }
        val library = component.libraryRepository.get() as LibraryRepository
        assertEquals(listOf("tt09"), runBlocking { library.libraryItems.first() }.map { it.id })
    }
}
