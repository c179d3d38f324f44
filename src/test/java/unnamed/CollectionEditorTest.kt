/*
 * Two LocalServers, at chataka.tmdb.url and chataka.trakt.url, each answer one known path and
 * return 404 for anything else, while SignedIn installs an addon with one catalog. One test drives
 * the real screens from MainActivity by clicking labelled texts. The others build
 * TmdbCollectionViewModel from the graph with a SavedStateHandle that may hold a collectionId,
 * call its methods in the order the screen would, and poll its state with waitFor. Results are
 * read back from the CollectionsDataStore that the same graph gives the editor.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.contrast
import com.sysalin.tv.nodes
import com.sysalin.tv.press
import com.sysalin.tv.roots
import com.sysalin.tv.start
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The collection editor (route collection_editor?collectionId): the collections page's Add collection opens it
 * from MainActivity and its Save lists the new collection there and on Home; on its view model from the graph: a new collection
 * with a folder of an addon catalog is saved; TMDB (by id, through the TMDB proxy) and Trakt (by link) sources join the
 * edited folder; a renamed collection is saved under its id, and Back with changes asks before discarding them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class CollectionEditorTest {
    companion object {
        /**
         * Matches on encodedPath alone. Only collection 10 is known here, so the lookup of id 99
         * later gets 404.
         */
        @ClassRule @JvmField val tmdb = LocalServer("chataka.tmdb.url", trailingSlash = false) { request ->
            when (request.requestUrl!!.encodedPath) {
                "/collection/10" -> MockResponse().setBody("""{"id":10,"name":"Space Saga","poster_path":"/saga.jpg"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }

        /**
         * Matches on request.path, which includes any query string, so only a bare request for
         * this exact list path gets the body.
         */
        @ClassRule @JvmField val trakt = LocalServer("chataka.trakt.url") { request ->
            when (request.path) {
                "/users/alice/lists/sci-fi" -> MockResponse().setBody("""{"name":"Sci-Fi","ids":{"trakt":123,"slug":"sci-fi"}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** Signed in (the collections page is behind the sign-in gate), with an addon of one catalog installed. */
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],
                "catalogs":[{"type":"movie","id":"top","name":"Top Films"}]}""",
            "/addon/catalog/movie/top.json" to """{"metas":[{"id":"tt1","type":"movie","name":"First Film","poster":"http://127.0.0.1:9/p.jpg"}]}""",
        ),
    )

    /**
     * One graph per test instance, so the editor and the assertions share this store.
     */
    private val component = appGraph()
    private val store = component.collectionsDataStore.get() as CollectionsDataStore

    /**
     * Without an id, the handle is empty and the editor starts a new collection; with an id, it
     * loads that collection. Waiting until isLoading is false means callers see the loaded state.
     */
    private fun editor(collectionId: String? = null): TmdbCollectionViewModel {
        val editor = component.viewModel<TmdbCollectionViewModel>(SavedStateHandle(collectionId?.let { mapOf("collectionId" to it) } ?: emptyMap()))
        waitFor { !editor.state.value.isLoading }
        return editor
    }

    /** An editor with a new folder open. */
    private fun folderEditor(): TmdbCollectionViewModel = editor().apply { addFolder() }

    @Test
    fun collectionsPageAddsACollectionThroughTheEditor() {
        val main = start("collections-start") { "Settings" in it }
        // Setting this deep link moves MainActivity to the collections page.
        main.pendingIntentUri.value = "chataka://collections"
        press(main, "collections-page") { "Add collection" in it }
        val root = main.window.decorView
        click(root, "Add collection")
        press(main, "collection-editor") { "Edit collection" in it }
        // The title field is looked up again on each call because recomposition replaces the
        // nodes. It is the first semantics node across all roots that offers SetText.
        fun titleField() = roots(root).flatMap { nodes(it) }.first { SemanticsActions.SetText in it.config }
        // Invokes the SetText action directly, as typing would, with no key events involved.
        titleField().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Weekend"))
        // The typed title reads in the theme's colours: it stands out from the page behind it.
        press(main, "collection-editor-typed") { "Title" in it }
        // 4.5 is the WCAG minimum contrast ratio for normal-size text.
        assertTrue(contrast(root, titleField()) >= 4.5)
        click(root, "Add folder")
        press(main, "collection-folder-editor") { "Addon catalog" in it }
        // This Save belongs to the folder editor; the second Save below saves the collection.
        click(root, "Save")
        press(main, "collection-editor-folder") { "Folder" in it && "Add folder" in it }
        click(root, "Save")
        // Saved, the editor leaves: the collections page lists the new collection with its folder.
        press(main, "collections-saved") { "Weekend" in it && "Add collection" in it }
        // The store holds exactly the new collection and its one folder, in the form the UI
        // showed.
        assertEquals(listOf("Weekend" to listOf("Folder")), runBlocking { store.collections.first() }.map { it.title to it.folders.map { f -> f.title } })
        // Home shows it as a row of its folders.
        press(main, "collection-home", KeyEvent.KEYCODE_BACK) { "Weekend" in it && "Add collection" !in it }
    }

    @Test
    fun newCollectionWithAFolderOfAnAddonCatalogIsSaved() {
        val editor = editor()
        editor.updateTitle("Films")
        editor.addFolder()
        editor.updateFolderTitle("Top")
        editor.showCatalogPicker()
        waitFor { editor.state.value.catalogPickerVisible }
        // The one installed addon with its one catalog gives exactly one option; single fails on
        // any other count.
        val (label, source) = editor.state.value.catalogOptions.single()
        assertEquals("Local · Top Films", label)
        editor.addCatalogSource(source)
        // The folder is saved into the collection before the collection itself is saved.
        editor.saveFolder()
        editor.saveCollection()
        // closed is set when saving is done, and only then is the store read.
        waitFor { editor.state.value.closed }

        val saved = runBlocking { store.collections.first() }.single()
        assertEquals("Films", saved.title)
        assertEquals(listOf("Top"), saved.folders.map { it.title })
        assertEquals(listOf(AddonCatalogCollectionSource("org.local", "movie", "top")), saved.folders.single().sources)
    }

    @Test
    fun tmdbCollectionByIdJoinsTheFolderWithItsNameAndCover() {
        // folderEditor leaves a new folder open as editingFolder, which is what the picker's
        // sources join.
        val editor = folderEditor()
        editor.showTmdbCollectionPicker(TmdbCollectionSourceType.COLLECTION)
        editor.updateTmdbIdInput("10")
        editor.addTmdbSourceFromInput()
        // The picker closing is the sign that the source was added.
        waitFor { !editor.state.value.tmdbCollectionPickerVisible }

        val folder = editor.state.value.editingFolder!!
        assertEquals(listOf(TmdbCollectionSource(TmdbCollectionSourceType.COLLECTION, "Space Saga", 10, TmdbCollectionMediaType.MOVIE)), folder.sources)
        // The expected cover is the TMDB image base at size w780 followed by the collection's
        // poster_path.
        assertEquals("https://image.tmdb.org/t/p/w780/saga.jpg", folder.coverImageUrl)

        // An id TMDB does not know keeps the picker open with its error.
        editor.showTmdbCollectionPicker(TmdbCollectionSourceType.COMPANY)
        editor.updateTmdbIdInput("99")
        editor.addTmdbSourceFromInput()
        waitFor { editor.state.value.tmdbError != null }
        // The failed lookup leaves the folder with its one earlier source.
        assertEquals(1, editor.state.value.editingFolder!!.sources.size)
    }

    @Test
    fun traktListLinkJoinsTheFolder() {
        val editor = folderEditor()
        editor.showTraktPicker()
        // The expected source comes from the list at user alice, slug sci-fi, which is what the
        // Trakt server answers.
        editor.updateTraktListInput("https://trakt.tv/users/alice/lists/sci-fi")
        editor.addTraktListFromInput()
        waitFor { !editor.state.value.traktPickerVisible }
        // The source keeps the list's name and its numeric Trakt id as a string.
        assertEquals(listOf(TraktCollectionSource("Sci-Fi", "123")), editor.state.value.editingFolder!!.sources)
    }

    @Test
    fun renamedCollectionIsSavedUnderItsIdAndBackWithChangesAsksFirst() {
        // Seeds the store directly with collection c1, which has one folder, f1.
        runBlocking { store.saveCollections(listOf(Collection("c1", "Films", listOf(CollectionFolder("f1", "Top"))))) }
        val discarded = editor("c1")
        assertEquals(listOf("f1"), discarded.state.value.folders.map { it.id })
        discarded.updateTitle("Movies")
        // With an unsaved title change, asking to close shows the discard dialog instead of
        // closing.
        discarded.requestClose()
        assertTrue(discarded.state.value.showDiscardDialog)
        discarded.discardChanges()
        assertTrue(discarded.state.value.closed)
        // Discarding writes nothing, so the stored title is still "Films".
        assertEquals("Films", runBlocking { store.collections.first() }.single().title)

        // A second editor on c1 starts again from the stored collection, not from the discarded
        // edit.
        val renamed = editor("c1")
        renamed.updateTitle("Movies")
        renamed.saveCollection()
        waitFor { renamed.state.value.closed }
        // Still one collection under id c1: saving an edit replaces the stored entry instead of
        // adding a new one.
        assertEquals(listOf("c1" to "Movies"), runBlocking { store.collections.first() }.map { it.id to it.title })
    }
}
