package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import org.robolectric.shadows.ShadowLooper

/** The app's graph, as ChatakaApplication holds it. */
internal fun appGraph(): AppComponent =
    ApplicationProvider.getApplicationContext<ChatakaApplication>().generatedComponent() as AppComponent

/** The application context of the graph. */
internal fun appGraphContext(): android.content.Context = ApplicationProvider.getApplicationContext()

/** A view model as Hilt's factory builds it: from a fresh view-model component of [component]. */
internal inline fun <reified T : ViewModel> AppComponent.viewModel(savedState: SavedStateHandle = SavedStateHandle()): T {
    val retained = ActivityRetainedComponentImpl(this, SavedStateHandleHolder(null))
    val viewModels = ViewModelComponentImpl(this, retained, savedState, RetainedLifecycleImpl())
    return viewModels.getHiltViewModelMap().getValue(T::class.java).get() as T
}

/** Runs the main looper until [condition] holds (30 s at most), then asserts it. */
internal fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/**
 * A MockWebServer that answers with [answer], and the JVM property [property] (a base URL the app reads) pointed at it
 * from [start] to [stop]; [stop] puts back the value the property had. [trailingSlash] as the app's reader expects it.
 * As a class's `@ClassRule`, it starts before the class's tests and stops after them.
 */
class LocalServer(private val property: String, private val trailingSlash: Boolean = true, private val answer: (RecordedRequest) -> MockResponse) : ExternalResource() {
    val server = MockWebServer()
    private var previous: String? = null

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start()
        previous = System.getProperty(property)
        System.setProperty(property, server.url("/").toString().let { if (trailingSlash) it else it.trimEnd('/') })
    }

    fun stop() {
        previous?.let { System.setProperty(property, it) } ?: System.clearProperty(property)
        server.shutdown()
    }

    override fun before() = start()

    override fun after() = stop()

    /** The first request to [path] within 30 s (other requests to this server are passed over); null if none came. */
    fun awaitRequest(path: String): RecordedRequest? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            val request = server.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: return null
            if (request.path == path) return request
        }
        return null
    }
}

/** An addon manifest (id org.local) that serves movie streams for "tt" ids. */
internal const val STREAM_ADDON_MANIFEST =
    """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["stream"],"idPrefixes":["tt"]}"""

/** A started MockWebServer that answers a request with the body [bodyFor] (on the server) gives it, and with 404 where that is null. */
internal fun bodyServer(bodyFor: MockWebServer.(RecordedRequest) -> String?): MockWebServer = MockWebServer().apply {
    val server = this
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse =
            server.bodyFor(request)?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
    }
    start()
}

/**
 * An addon served here from its files (a path to its body, given the server; 404 where [files] gives null), installed
 * before each test; the server shuts down after it.
 */
class ServedAddon(private val files: MockWebServer.(path: String) -> String?) : ExternalResource() {
    lateinit var server: MockWebServer

    fun url(path: String) = server.url(path).toString()

    public override fun before() {
        server = bodyServer { files(it.requestUrl!!.encodedPath) }
        runBlocking { (appGraph().addonRepository.get() as AddonRepositoryImpl).addAddon(url("/addon/manifest.json")) }
    }

    public override fun after() = server.shutdown()
}

/** A profile-scoped store made by [make] from the app's preferences and a profile manager of its own, outside the graph. */
internal fun <T> profileStore(make: (AppPreferences, ProfileManager) -> T): T {
    val context = appGraphContext()
    val appPreferences = AppPreferences(context)
    return make(appPreferences, ProfileManager(ListOrderState(context, Moshi.Builder().build()), appPreferences, emptySet(), context))
}

/**
 * Collections from the app graph: the collections page lists the stored collections and deletes
 * one, and a folder's page shows the titles of its addon catalog; their export is accepted by the import check, which refuses a broken file, and confirming the import saves it.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionsJobsTest {
    private val component = appGraph()
    private val store = component.collectionsDataStore.get() as CollectionsDataStore

    private val films = Collection(
        "c1", "Films",
        listOf(
            CollectionFolder("f1", "Top", sources = listOf(AddonCatalogCollectionSource("addon.a", "movie", "top"))),
            CollectionFolder("f2", "New"),
        ),
    )
    private val shows = Collection("c2", "Shows", listOf(CollectionFolder("f3", "Drama")))

    @Test
    fun collectionsPageListsStoredCollectionsAndDeletesOne() {
        runBlocking { store.saveCollections(listOf(films, shows)) }
        val page = component.viewModel<CollectionsViewModel>()
        waitFor { page.uiState.value.collections.map { it.id } == listOf("c1", "c2") }

        runBlocking { page.deleteCollection("c1") }
        waitFor { page.uiState.value.collections.map { it.id } == listOf("c2") }
    }

    @Test
    fun exportedCollectionsPassTheImportCheckAndABrokenFileDoesNot() {
        runBlocking { store.saveCollections(listOf(films, shows)) }
        val page = component.viewModel<CollectionsViewModel>()
        waitFor { page.uiState.value.collections.size == 2 }

        val json = page.serializeCollections()
        page.validateJson(json)
        val validation = page.uiState.value.validation
        assertNotNull(validation)
        assertEquals(2, validation!!.collectionCount)
        assertEquals(3, validation.folderCount)
        assertEquals(json, page.uiState.value.pendingJson)

        // Confirming saves the checked import in place of the stored collections.
        runBlocking { store.saveCollections(listOf(shows)) }
        runBlocking { page.confirmImport() }
        assertEquals(listOf(films, shows), runBlocking { store.collections.first() })
        assertTrue(page.uiState.value.importCompleted)
        assertNull(page.uiState.value.pendingJson)

        page.validateJson(json.replace("\"POSTER\"", "\"Poster\""))
        assertNull(page.uiState.value.pendingJson)
        assertNotNull(page.uiState.value.error)
    }

    @Test
    fun folderPageShowsTheTitlesOfItsAddonCatalog() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.path) {
                    "/addon/manifest.json" -> """{"id":"addon.a","name":"A","version":"1.0.0","types":["movie"],"resources":["catalog"],
                        "catalogs":[{"type":"movie","id":"top","name":"Top"}]}"""
                    "/addon/catalog/movie/top.json" -> """{"metas":[{"id":"tt1","type":"movie","name":"One","poster":"http://127.0.0.1:9/p.jpg"},{"id":"tt2","type":"movie","name":"Two","poster":"http://127.0.0.1:9/p.jpg"}]}"""
                    else -> "{}"
                },
            )
        }
        server.start()
        try {
            val addons = component.addonRepository.get() as AddonRepositoryImpl
            runBlocking { addons.addAddon(server.url("/addon/manifest.json").toString()) }
            runBlocking { store.saveCollections(listOf(films)) }
            val page = component.viewModel<CollectionsViewModel>()

            page.loadFolder("c1", "f1")
            waitFor { !page.folderState.value.isLoading }
            assertEquals("Top", page.folderState.value.folder?.title)
            assertEquals(listOf("One", "Two"), page.folderState.value.items.map { it.name })
        } finally {
            server.shutdown()
        }
    }
}
