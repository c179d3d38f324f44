package com.sysalin.tv

import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.appGraph

/**
 * A collection on Home: home shows the stored collection with its folder, and choosing the
 * folder opens its page (route folder_detail) as a tabbed grid, a tab per addon catalog of the folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeCollectionFolderTest {
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],
                "catalogs":[{"type":"movie","id":"top","name":"Top Films"},{"type":"movie","id":"old","name":"Old Films"}]}""",
            "/addon/catalog/movie/top.json" to """{"metas":[{"id":"tt1","type":"movie","name":"First Film","poster":"http://127.0.0.1:9/p.jpg"}]}""",
            "/addon/catalog/movie/old.json" to """{"metas":[{"id":"tt7","type":"movie","name":"Silent Film","poster":"http://127.0.0.1:9/p.jpg"}]}""",
        ),
    )

    @Test
    fun homeCollectionFolderOpensItsPage() {
        runBlocking {
            (appGraph().collectionsDataStore.get() as CollectionsDataStore).saveCollections(
                listOf(Collection("c1", "Favourites", listOf(CollectionFolder("f1", "Classics", sources = listOf(AddonCatalogCollectionSource("org.local", "movie", "old"), AddonCatalogCollectionSource("org.local", "movie", "top")))))),
            )
        }
        val home = start("collection-home") { texts -> listOf("Favourites", "Classics", "First Film").all { it in texts } }
        click(home.window.decorView, "Classics")
        // The folder's page, no longer Home's rows: a tab per source, the first one's titles; the other tab shows its own.
        press(home, "collection-folder") { texts -> listOf("Classics", "Old Films", "Top Films", "Silent Film").all { it in texts } && "Favourites" !in texts }
        click(home.window.decorView, "Top Films")
        press(home, "collection-folder-tab") { texts -> "First Film" in texts && "Silent Film" !in texts }
    }
}
