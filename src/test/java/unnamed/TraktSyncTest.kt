/*
 * Checks Trakt's sync, progress and scrobble pieces in two setups. In the first, taken straight
 * from the app graph with no token, each piece reports nothing and is not connected. In the
 * second, they are rebuilt around a TraktApi aimed at a MockWebServer, with a token saved.
 * signedInApi must run before libraryService, because it sets the dispatcher, starts the server
 * and saves the token. libraryService copies the graph service's collaborators but rebuilds the
 * auth and progress services on that API. The server records every request, so tests read the
 * requests back in order with takeRequest.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.TraktApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.moshi.MoshiConverterFactory

/** Trakt's side of the background sync and of scrobbling while watching. */
@RunWith(RobolectricTestRunner::class)
class TraktSyncTest {
    /**
     * Declared as a getter, so each use calls appGraph() again instead of holding one reference.
     */
    private val component get() = appGraph()
    /**
     * One server per test instance; it is started only inside signedInApi and shut down by stop
     * after each test.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun traktSourcesJoinTheGraphAndReportNotConnectedWithoutAToken() = runBlocking {
        val sync = component.traktSyncSource.get() as SyncSource
        val progress = component.traktWatchProgressSource.get() as WatchProgressSource
        val target = component.traktScrobbleTarget.get() as ScrobbleTarget

        assertEquals(TraktConnectionState.NotConnected, sync.connectionState.first())
        sync.runSync(InvalidationReason.AUTOMATIC)
        assertTrue(sync.continueWatching.first().isEmpty())
        assertTrue(progress.watchedItems.first() == emptyList<Any>())
        assertEquals(null, sync.resolveFromVideoId(2, "tt0903747:1:2"))
        assertFalse(target.connected.value)
        assertEquals(AccountSource.TRAKT, target.descriptor.id)
    }

    /** A Trakt API at [server] with the app's own client and converter, and a token stored for the active profile. */
    private fun signedInApi(): TraktApi {
        // Routes by the full path; every unlisted path, including the scrobble endpoints, gets 201
        // with an empty object, so posts succeed without their own stubs.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/sync/playback" -> json(
                    """[{"id":7,"progress":42.5,"paused_at":"2024-01-02T03:04:05.000Z","type":"episode",
                       "episode":{"season":1,"number":2,"title":"Cat's in the Bag"},
                       "show":{"title":"Breaking Bad","ids":{"trakt":1,"imdb":"tt0903747","tmdb":1396}}},
                      {"id":8,"progress":10.0,"paused_at":"2024-01-01T00:00:00.000Z","type":"movie",
                       "movie":{"title":"No Imdb","ids":{"trakt":5,"tmdb":603}}}]"""
                )
                "/sync/watched/shows" -> json(
                    """[{"plays":2,"last_watched_at":"2024-01-01T00:00:00.000Z",
                       "show":{"title":"Breaking Bad","ids":{"imdb":"tt0903747"}},
                       "seasons":[{"number":1,"episodes":[{"number":1,"plays":1,"last_watched_at":"2023-12-31T00:00:00.000Z"},
                                                          {"number":3,"plays":0}]}]}]"""
                )
                "/sync/watched/movies" -> json("""[{"plays":1,"last_watched_at":"2023-05-05T00:00:00.000Z","movie":{"title":"M","ids":{"imdb":"tt0133093"}}}]""")
                else -> MockResponse().setResponseCode(201).setBody("{}")
            }
        }
        // Started only after the dispatcher is set, so the first request already gets the stubbed
        // answers.
        server.start()
        // The token is saved before any call, so the first recorded request can be checked for its
        // bearer header.
        runBlocking { (component.traktAuthDataStore.get() as TraktAuthDataStore).saveTokens("token-1", "refresh-1") }
        // Uses the graph's own Trakt HTTP client and Moshi instance; only the base URL points at
        // the mock server.
        return RestAdapterBuilder()
            .baseUrl(server.url("/"))
            .client(component.traktHttpClient.get() as OkHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(component.moshi.get() as Moshi))
            .build()
            .create(TraktApi::class.java)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Takes the graph's instance only as a source of collaborators; auth and progress are rebuilt
     * on api, so their calls reach the mock server.
     */
    private fun libraryService(api: TraktApi): TraktLibraryService {
        val auth = TraktAuthService(component.applicationContextModule.context, api, component.traktAuthDataStore.get() as TraktAuthDataStore,
            component.authSessionNoticeDataStore.get() as AuthSessionNoticeDataStore)
        val base = component.traktLibraryService.get() as TraktLibraryService
        return TraktLibraryService(base.context, api, auth, base.metaRepository, base.tmdbService, base.traktSettingsDataStore,
            base.layoutPreferenceDataStore, TraktProgressService(api, auth, base.traktProgressService.metadataRepository),
            base.profileManager, base.watchedSeriesStateHolder)
    }

    @Test
    fun syncMapsPlaybacksToProgressAndWatchedEpisodesToHistory() = runBlocking {
        val library = libraryService(signedInApi())
        val source = TraktSyncSource(library, library.layoutPreferenceDataStore, library.traktAuthService.traktAuthDataStore)

        val continueWatching = source.fetchHistory()

        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
        // Most recent first; a title without an IMDb id is named by its TMDB id.
        assertEquals(listOf("tt0903747:1:2", "tmdb:603"), continueWatching.map { it.videoId })
        val episode = continueWatching.first()
        assertEquals("trakt_playback", episode.source)
        assertEquals(42.5f, episode.progressPercent)
        assertEquals("Cat's in the Bag", episode.episodeTitle)
        // The first playback's paused_at, expressed in epoch milliseconds.
        assertEquals(1704164645000L, episode.lastWatched)
        // Watched episodes count only with a number and plays; a watched movie is keyed by its id.
        assertEquals(setOf("tt0903747:1:1", "tt0133093"), source.watchedKeys.first().keys)
        // Episode 1 has one play, so it resolves true; episode 3 is listed with zero plays, so it
        // resolves false rather than null.
        assertEquals(true, source.resolveFromVideoId(1, "tt0903747:1:1"))
        assertEquals(false, source.resolveFromVideoId(3, "tt0903747:1:3"))
        // Holds both the watched episode (1, 1) and the paused playback (1, 2).
        assertEquals(setOf(1 to 1, 1 to 2), source.getEpisodeProgressFlow("tt0903747").first().keys)
        assertEquals(TraktConnectionState.Connected, source.connectionState.first())
    }

    @Test
    fun scrobblesReachTraktOnlyForTitlesItCanPlace() = runBlocking {
        val api = signedInApi()
        val library = libraryService(api)
        val scrobbler = TraktScrobbler(TraktScrobbleService(api, library.traktAuthService, library, library.profileManager), library.traktProgressService)
        // Identified by IMDb id plus season and episode number.
        val episode = MediaIdentity(MediaType.SHOW, "Breaking Bad", ExternalIds2(imdbId = "tt0903747"), season = 1, episode = 2)

        scrobbler.scrobble(ScrobbleStage.STOP, ScrobbleRequest(episode, 95.0))
        // An anime with only a MAL id, and the same show with no episode number, must send
        // nothing.
        scrobbler.scrobble(ScrobbleStage.START, ScrobbleRequest(MediaIdentity(MediaType.ANIME, "A", ExternalIds2(malId = 1), 1, 1), 0.0))
        scrobbler.scrobble(ScrobbleStage.START, ScrobbleRequest(episode.copy(episode = null), 0.0))

        // The body carries progress, the show's ids, and season with number, but no titles.
        val sent = server.takeRequest()
        assertEquals("/scrobble/stop", sent.path)
        assertEquals("""{"progress":95.0,"show":{"ids":{"imdb":"tt0903747"}},"episode":{"season":1,"number":2}}""", sent.body.readUtf8())
        // The stop syncs the account again; the titles Trakt can't place send nothing.
        assertEquals(listOf("/sync/playback", "/sync/watched/shows", "/sync/watched/movies"), List(3) { server.takeRequest().path })
        // The stop plus its three sync calls make four, so neither START request reached the
        // server.
        assertEquals(4, server.requestCount)
    }
}
