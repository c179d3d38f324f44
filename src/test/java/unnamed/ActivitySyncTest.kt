package unnamed

import com.sysalin.tv.signIn
import com.sysalin.tv.signOut
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tracking services' background sync: the app's start sync runs each sync source of the graph. */
@RunWith(RobolectricTestRunner::class)
class ActivitySyncTest {
    companion object {
        /** Trakt's API is this server for the graph that the test's application builds. */
        @ClassRule @JvmField val backend = LocalServer("chataka.trakt.url") { request ->
            when (request.path) {
                "/sync/playback" -> MockResponse().setBody(
                    """[{"id":7,"progress":42.5,"paused_at":"2024-01-02T03:04:05.000Z","type":"episode",
                       "episode":{"season":1,"number":2},"show":{"title":"Breaking Bad","ids":{"imdb":"tt0903747"}}}]"""
                )
                else -> MockResponse().setBody("[]")
            }
        }
        private val server get() = backend.server
    }

    private val component get() = appGraph()

    @Test
    fun foregroundSyncOfASignedInAccountPullsTraktProgress() = runBlocking {
        val sync = component.pairProcessor.get() as StartupSyncService
        val trakt = component.traktSyncSource.get() as SyncSource
        runBlocking { (component.traktAuthDataStore.get() as TraktAuthDataStore).saveTokens("token-1", "refresh-1") }

        // Signed out, the start sync does nothing: no request reaches Trakt.
        sync.syncOnForeground()
        sync.requestActivitySync(0L, "test")
        Thread.sleep(200)
        assertEquals(0, server.requestCount)
        assertNull(sync.lastActivitySync)

        signIn()
        try {
            val account = component.authManager.get() as AuthManager
            repeat(500) { if (!account.isAuthenticated()) Thread.sleep(10) }

            // What MainActivity.onStart runs: the foreground sync, whose activity sync runs Trakt's.
            sync.syncOnForeground()
            val progress = withTimeout(10_000) { trakt.continueWatching.first { it.isNotEmpty() } }

            assertEquals(listOf("tt0903747:1:2"), progress.map { it.videoId })
            assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
            repeat(500) { if (sync.lastActivitySync == null) Thread.sleep(10) }
            assertEquals("user-1", sync.lastActivitySync?.userId)
        } finally {
            signOut()
        }
    }
}
