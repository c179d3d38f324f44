package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.start
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Pieces of the jobs that the running program had not reached, each through the screens from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class JobAuditTest {
    @get:Rule val account = SignedIn()

    /** The library tab loads the cloud files, and with the external player preferred a file opens in it. */
    @Test
    fun libraryCloudFilePlaysInThePreferredExternalPlayer() {
        val graph = appGraph()
        runBlocking { (graph.debridSettingsStore.get() as DebridSettingsStore).setApiKey("torbox", "key-1") }
        val store = graph.playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.engineKey] = PlayerPreference.EXTERNAL.name } }
        val activity = start("audit-library-home") { "Library" in it }
        click(activity.window.decorView, "Library")
        press(activity, "audit-library") { "Film · film.mkv" in it }
        click(activity.window.decorView, "Film · film.mkv")
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val launched = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW to "https://cdn.test/film.mkv", launched.action to launched.dataString)
    }

    /** Export writes the collections to Downloads/chataka-collections.json, a file the import check accepts. */
    @Test
    fun collectionsExportWritesTheBackupFileThatTheImportReads() {
        val graph = appGraph()
        runBlocking { (graph.collectionsDataStore.get() as CollectionsDataStore).saveCollections(listOf(Collection("c1", "Films", listOf(CollectionFolder("f1", "Top"))))) }
        val page = graph.viewModel<CollectionsViewModel>()
        waitFor { page.uiState.value.collections.size == 1 }
        // The device's Downloads: the first file added there is written into [file].
        val downloads = shadowOf(appGraphContext().contentResolver)
        downloads.setNextDatabaseIdForInserts(0)
        val file = ByteArrayOutputStream()
        downloads.registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), file)

        page.exportToFile(appGraphContext())
        waitFor { !page.uiState.value.isTransferring }
        assertEquals(null, page.uiState.value.error)
        assertEquals("chataka-collections.json", downloads.insertStatements.single().contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        page.validateJson(file.toString())
        assertEquals(1 to 1, page.uiState.value.validation?.let { it.collectionCount to it.folderCount })
    }

    companion object {
        // TorBox's cloud list and link for the saved key.
        @ClassRule @JvmField val torBox = LocalServer("chataka.torbox.url") { request ->
            when (request.requestUrl?.encodedPath) {
                "/v1/api/torrents/mylist" -> MockResponse().setBody(
                    """{"success":true,"data":[{"id":1,"name":"Film","download_finished":true,"files":[
                      {"id":10,"name":"Film/film.mkv","short_name":"film.mkv","size":100,"mimetype":"video/x-matroska"}]}]}"""
                )
                "/v1/api/torrents/requestdl" -> MockResponse().setBody("""{"success":true,"data":"https://cdn.test/film.mkv"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}

/** The detail page's piece (a second class: each start runs in its own process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class JobAuditDetailTest {
    // An addon with a catalog and no meta resource.
    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}""",
            "/addon/catalog/movie/top.json" to """{"metas":[{"id":"tt1","type":"movie","name":"One","poster":"http://127.0.0.1:9/p.jpg"}]}""",
        ),
    )

    /** A title whose details no addon serves shows why on its page, not "Loading details…" for good. */
    @Test
    fun aTitleNoAddonDescribesShowsWhyOnItsPage() {
        val activity = start("audit-detail-home") { "One" in it }
        click(activity.window.decorView, "One")
        press(activity, "audit-detail") { "No addon can provide details for tt1." in it }
    }
}
