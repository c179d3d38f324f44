package com.sysalin.tv

import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AddonRepositoryImpl
import unnamed.AppComponent

/**
 * A collection on Home (B6): home shows the stored collection with its folder, and choosing the
 * folder opens its page (route folder_detail) as a tabbed grid, a tab per addon catalog of the folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeCollectionFolderTest {
    private val graph = ApplicationProvider.getApplicationContext<ChatakaApplication>().generatedComponent() as AppComponent

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/addon/manifest.json" -> MockResponse().setBody(
                    """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],
                    "catalogs":[{"type":"movie","id":"top","name":"Top Films"},{"type":"movie","id":"old","name":"Old Films"}]}"""
                )
                "/addon/catalog/movie/top.json" -> MockResponse().setBody("""{"metas":[{"id":"tt1","type":"movie","name":"First Film"}]}""")
                "/addon/catalog/movie/old.json" -> MockResponse().setBody("""{"metas":[{"id":"tt7","type":"movie","name":"Silent Film"}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun stop() {
        signOut()
        server.shutdown()
    }

    @Test
    fun homeCollectionFolderOpensItsPage() {
        runBlocking {
            (graph.addonRepository.get() as AddonRepositoryImpl).addAddon(server.url("/addon/manifest.json").toString())
            (graph.collectionsDataStore.get() as CollectionsDataStore).saveCollections(
                listOf(Collection("c1", "Favourites", listOf(CollectionFolder("f1", "Classics", sources = listOf(AddonCatalogCollectionSource("org.local", "movie", "old"), AddonCatalogCollectionSource("org.local", "movie", "top")))))),
            )
        }
        signIn()
        val home = start("collection-home") { texts -> listOf("Favourites", "Classics", "First Film").all { it in texts } }
        click(home.window.decorView, "Classics")
        // The folder's page, no longer Home's rows: a tab per source, the first one's titles; the other tab shows its own.
        press(home, "collection-folder") { texts -> listOf("Classics", "Old Films", "Top Films", "Silent Film").all { it in texts } && "Favourites" !in texts }
        click(home.window.decorView, "Top Films")
        press(home, "collection-folder-tab") { texts -> "First Film" in texts && "Silent Film" !in texts }
    }
}
