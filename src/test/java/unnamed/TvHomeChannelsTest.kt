/*
 * Replaces the system TV provider with an in-memory ContentProvider on a device with the leanback
 * feature, then runs the app's publishing paths and reads the rows back. One test writes the
 * continue-watching cache file directly and runs the channel refresh job twice. The other runs two
 * progress syncs for one title through the player session. Rows are filed by the first path
 * segment of each URI, so channel, preview_program and watch_next_program rows land in separate
 * lists.
 */
package unnamed

import android.app.job.JobParameters
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's rows on the Android TV home screen: its continue-watching channel and the system's Watch Next row. */
@RunWith(RobolectricTestRunner::class)
class TvHomeChannelsTest {
    /** The system's TV provider, as a leanback device holds it: rows per table, in memory. */
    class TvProvider : ContentProvider() {
        /**
         * Public so tests read rows directly; each table's list is created the first time its name
         * is used.
         */
        val tables = HashMap<String, MutableList<ContentValues>>()
        /**
         * One counter across all tables, so ids are unique provider-wide and are never reused
         * after a delete.
         */
        private var nextId = 1L

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null

        private fun rows(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { ArrayList() }

        /**
         * Selection and sort are ignored; only the channel query parameter filters, compared as a
         * string with each row's channel id. Projection is dereferenced for every matching row.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val channel = uri.getQueryParameter("channel")
            val cursor = MatrixCursor(projection)
            rows(uri).filter { channel == null || it.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == channel }
                .forEach { row -> cursor.addRow(projection!!.map { row.get(it) }) }
            return cursor
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The copy keeps later changes to the caller's ContentValues out of the stored row.
            val row = ContentValues(values).apply { put("_id", nextId++) }
            rows(uri).add(row)
            return ContentUris.withAppendedId(uri, row.getAsLong("_id"))
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
            // Matched by the id at the end of the URI; an unknown id changes nothing and returns
            // 0.
            val row = rows(uri).firstOrNull { it.getAsLong("_id") == ContentUris.parseId(uri) } ?: return 0
            row.putAll(values)
            return 1
        }

        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
            if (rows(uri).removeIf { it.getAsLong("_id") == ContentUris.parseId(uri) }) 1 else 0
    }

    private lateinit var provider: TvProvider

    @Before
    fun leanbackDevice() {
        shadowOf(appGraphContext().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // Registered under TvContract.AUTHORITY so the app's TvContract URIs resolve to this
        // provider.
        provider = Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
    }

    /**
     * The items differ only by content id and position; each videoId is "<id>:1:2".
     */
    private fun progress(contentId: String, position: Long) =
        WatchProgress(contentId, "series", "Show $contentId", "https://img/$contentId.jpg", null, null, "$contentId:1:2", 1, 2, null,
            position, 1_200_000L, 5L)

    @Test
    fun periodicJobPublishesTheContinueWatchingItemsAndTakesFinishedOnesDown() {
        val cache = appGraph().cwEnrichmentCache.get() as CwEnrichmentCache
        // Each refresh starts the job with an empty extras bundle, waits for the single channel
        // row, and then sleeps 300 ms before the caller checks the programs.
        val refresh = {
            Robolectric.buildService(TvChannelRefreshJobService::class.java).create().get()
                .onStartJob(JobParameters(null, null, 10010, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null))
            waitFor { provider.tables["channel"]?.size == 1 }
            Thread.sleep(300)
        }
        // Written straight into the cache file, so the job publishes these two items without any
        // playback.
        CwEnrichmentCache.writeFile(cache, CwEnrichmentCache.cacheFile(cache), cache.serializer.toJson(listOf(progress("tt1", 60_000L), progress("tt2", 1_000L))))
        refresh()
        waitFor { provider.tables["preview_program"]?.size == 2 }
        assertEquals(listOf("Show tt1", "Show tt2"), provider.tables["preview_program"]!!.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) })

        // tt2 left the list: its program is removed, on the one channel the app keeps.
        CwEnrichmentCache.writeFile(cache, CwEnrichmentCache.cacheFile(cache), cache.serializer.toJson(listOf(progress("tt1", 60_000L))))
        refresh()
        waitFor { provider.tables["preview_program"]?.size == 1 }
        // A second run adds no channel; the programs stay under the first one.
        assertEquals(1, provider.tables["channel"]!!.size)
    }

    @Test
    fun playerProgressKeepsOneWatchNextProgramPerTitle() = runBlocking {
        val player = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle()).playerSession

        // The first sync for episode 2 at 60,000 ms creates the title's Watch Next row.
        ProgressSyncCoroutine(player, progress("tt3", 60_000L), false).run()
        // The copy moves to episode 3 at 90,000 ms; single() below fails if this adds a second row
        // rather than updating the first.
        ProgressSyncCoroutine(player, progress("tt3", 90_000L).copy(videoId = "tt3:1:3", episode = 3), false).run()

        // The next episode takes the title's program over.
        val row = provider.tables["watch_next_program"]!!.single()
        // The id combines content id, season and episode: tt3, 1 and 3 give wn_tt3_s1e3.
        assertEquals("wn_tt3_s1e3", row.getAsString(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID))
        assertEquals(90_000, row.getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))
    }
}
