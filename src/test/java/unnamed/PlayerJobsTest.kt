package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.WatchProgress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLooper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * The internal player: the player view model, as the graph builds it for the player route,
 * starts the route's stream in ExoPlayer when the screen arrives, and its own state follows the
 * engine (playing, position).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    @get:Rule val player = PlayerStreams { path ->
        when (path) {
            "/dub.mkv" -> MockResponse().setBody(Buffer().write(dubbedFilm()))
            "/tone" -> MockResponse().setBody(wav(2, amplitude = 4_000))
            "/film.en.srt" -> MockResponse().setBody("1\n00:00:00,500 --> 00:00:02,000\nHello\n\n")
            "/addon/manifest.json" -> MockResponse().setBody(
                """{"id":"org.local","name":"Local","version":"1.0.0","types":["series"],"resources":["meta"],"idPrefixes":["tt"]}"""
            )
            "/addon/meta/series/tt2.json" -> MockResponse().setBody(
                """{"meta":{"id":"tt2","type":"series","name":"Show","videos":[
                {"id":"tt2:1:2","title":"Two","season":1,"episode":2},{"id":"tt2:1:1","title":"Pilot","season":1,"episode":1}]}}"""
            )
            else -> null
        }
    }
    private val server get() = player.server

    companion object {
        /** The app's backend (for failed-stream reports): refuses the first report, then answers with a reference. */
        private var reportAnswers = 0
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            if (request.path != "/functions/v1/playback-issue-report") MockResponse().setResponseCode(404)
            else if (reportAnswers++ == 0) MockResponse().setResponseCode(400) else MockResponse().setBody("""{"id":"R-42"}""")
        }

        /** AniSkip: the opening of episode 2 of MyAnimeList title 21 runs from 6 s to 9 s. */
        @ClassRule @JvmField val aniSkip = LocalServer("chataka.aniskip.url") { request ->
            if (request.path!!.startsWith("/skip-times/21/2?")) MockResponse().setBody(
                """{"found":true,"results":[{"interval":{"startTime":6.0,"endTime":9.0},"skipType":"op","skipId":"a","episodeLength":0}]}"""
            ) else MockResponse().setResponseCode(404)
        }
    }

    /** The player of the route for the served film, once the screen has arrived and its engine holds the film. */
    private fun startedFilm(vararg args: Pair<String, String>, before: (PlayerViewModel) -> Unit = {}): PlayerViewModel {
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film", *args).playerSession
        before(vm)
        // The screen hands its activity over on arrival; that starts the stream.
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        return vm
    }

    /** The same, once the film plays. */
    private fun playingFilm(vararg args: Pair<String, String>): PlayerViewModel =
        startedFilm(*args).also { vm -> awaitEngine { vm.uiState.value.isPlaying } }

    @Test
    fun theRouteStreamPlaysAndThePlayerStateFollows() {
        val vm = playingFilm()
        assertEquals("/film.wav", server.takeRequest().path)
        assertEquals(player.url("/film.wav"), vm.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The audio panel lists the stream's track, selected.
        assertEquals(listOf(true), vm.uiState.value.audioTracks.map { it.selected })
        // A second arrival (the screen recomposed) starts nothing new.
        val engine = vm.exoPlayer
        vm.onActivityAvailable(null)
        assertTrue(vm.exoPlayer === engine && server.requestCount == 1)
        // Play/pause from the remote pauses the engine; again, it plays on to the end.
        vm.togglePlayPause()
        awaitEngine { !vm.uiState.value.isPlaying && !engine!!.playWhenReady }
        vm.togglePlayPause()
        awaitEngine { vm.uiState.value.playbackEnded && vm.playbackState.value.currentPosition == 10_000L }
    }

    /** A film with saved progress starts there, unless the route starts from the beginning. */
    @Test
    fun savedProgressResumesUnlessTheRouteStartsFromTheBeginning() {
        val film = arrayOf("contentId" to "tt3", "contentType" to "movie")
        val resumed = startedFilm(*film) { vm ->
            val progress = WatchProgress("tt3", "movie", "Film", null, null, null, "tt3", null, null, null, 4_000L, 10_000L, 1L)
            runBlocking { (appGraph().watchProgressStore.get() as WatchProgressStore).saveProgress(vm.profileIndex, progress, false) }
        }
        assertEquals(4_000L, resumed.exoPlayer!!.currentPosition)
        player.stopScreens()
        val fromStart = startedFilm(*film, "startFromBeginning" to "true")
        assertEquals(0L, fromStart.exoPlayer!!.currentPosition)
    }

    /** The player's error path: a stream the server refuses ends loading and shows the engine's error. */
    @Test
    fun aRefusedStreamShowsTheError() {
        val vm = startedFilm("streamUrl" to player.url("/gone.mkv"))
        awaitEngine { vm.uiState.value.error != null }
        assertTrue(!vm.uiState.value.isLoading && !vm.uiState.value.isPlaying)
    }

    /** The audio panel lists the stream's two tracks, and the other one chosen there is the one the engine plays. */
    @Test
    fun aChosenAudioTrackPlays() {
        val vm = startedFilm("streamUrl" to player.url("/dub.mkv"))
        awaitEngine { vm.uiState.value.audioTracks.size == 2 && vm.uiState.value.audioTracks.any { it.selected } }
        val other = vm.uiState.value.audioTracks.first { !it.selected }
        vm.selectAudioTrack(other.index)
        awaitEngine { vm.uiState.value.audioTracks[other.index].selected }
        assertEquals(listOf("en", "fr"), vm.uiState.value.audioTracks.map { it.language })
        assertEquals(other.index, vm.uiState.value.selectedAudioTrackIndex)
    }

    /** Leaving the player saves the position reached, and goes back with the title that played. */
    @Test
    fun leavingThePlayerSavesItsPosition() {
        val vm = playingFilm("contentId" to "tt4", "contentType" to "movie")
        awaitEngine { vm.playbackState.value.currentPosition > 0L }
        var back: List<Any?>? = null
        vm.exitPlayback { id, type, videoId, season, episode -> back = listOf(id, type, videoId, season, episode) }
        assertEquals(listOf("tt4", "movie", null, null, null), back)
        val store = appGraph().watchProgressStore.get() as WatchProgressStore
        var saved: WatchProgress? = null
        waitFor {
            saved = runBlocking { store.observeProgress(vm.profileIndex).first() }.firstOrNull { it.contentId == "tt4" }
            saved != null
        }
        assertTrue(saved!!.position > 0L && saved!!.duration == 10_000L)
    }

    /** The speed dialog's choice goes to the engine and the screen, and the dialog closes. */
    @Test
    fun aChosenSpeedPlays() {
        val vm = playingFilm()
        vm.showSpeedDialog()
        vm.setPlaybackSpeed(1.5f)
        assertEquals(1.5f, vm.exoPlayer!!.playbackParameters.speed)
        assertEquals(1.5f, vm.uiState.value.playbackSpeed)
        assertTrue(!vm.uiState.value.showSpeedDialog)
    }

    /** An addon's subtitle chosen in the panel is loaded by the engine and listed as the selected track. */
    @Test
    fun aChosenAddonSubtitleIsLoadedAndSelected() {
        val vm = playingFilm()
        vm.selectAddonSubtitle(Subtitle("en-1", player.url("/film.en.srt"), "en", "Subs"))
        awaitEngine { vm.uiState.value.subtitleTracks.any { it.selected } }
        assertEquals(0, vm.uiState.value.selectedSubtitleTrackIndex)
        assertEquals("en-1", vm.uiState.value.selectedAddonSubtitle?.id)
        // The engine may list the track before it asks for the file.
        val asked = ArrayList<String?>()
        awaitEngine { generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.mapTo(asked) { it.path }.contains("/film.en.srt") }
    }

    /** A line captured as it is heard and picked from the subtitle's lines sets the subtitle delay that lines them up. */
    @Test
    fun aCapturedLinePickedFromTheSubtitleSetsTheDelay() {
        val vm = playingFilm()
        vm.selectAddonSubtitle(Subtitle("en-1", player.url("/film.en.srt"), "en", "Subs"))
        vm.showSubtitleSync()
        waitFor { vm.uiState.value.subtitleAutoSyncCues.isNotEmpty() }
        val line = vm.uiState.value.subtitleAutoSyncCues.single()
        assertEquals(SubtitleCue2(500L, 2_000L, "Hello"), line)
        awaitEngine { vm.playbackState.value.currentPosition >= 2_000L }
        vm.captureSubtitleSyncNow()
        val heardAt = vm.uiState.value.subtitleAutoSyncCapturedVideoMs!!
        vm.onSubtitleSyncCueSelected(line)
        assertEquals((heardAt - 500L).toInt() to false, vm.uiState.value.subtitleDelayMs to vm.uiState.value.showSubtitleTimingDialog)
    }

    /** A subtitle from a file on the device offers its lines for the sync as an addon's does. */
    @Test
    fun aLocalSubtitleFileOffersItsLinesForTheSync() {
        val file = java.io.File.createTempFile("film", ".srt").apply { deleteOnExit() }
        file.writeText("1\n00:00:00,500 --> 00:00:02,000\nHello\n\n")
        val vm = playingFilm()
        vm.selectAddonSubtitle(Subtitle("local-1", android.net.Uri.fromFile(file).toString(), "en", "Subs"))
        vm.showSubtitleSync()
        waitFor { vm.uiState.value.subtitleAutoSyncLoadedTrackKey != null }
        assertEquals(listOf(SubtitleCue2(500L, 2_000L, "Hello")), vm.uiState.value.subtitleAutoSyncCues)
    }

    /** The media session's view of the MPV engine: a loaded stream played to 30 s is available, at 30 s. */
    @Test
    fun theMediaSessionSnapshotOfTheMpvEngineTellsItsPosition() {
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film").playerSession
        vm.attachedHolder = ProgressHolder(appGraphContext()).apply { loadStream(player.url("/film.wav"), emptyMap()); seekTo(30_000L) }
        val snapshot = SnapshotProvider(vm).invoke() as PlayerSnapshot
        assertEquals(30_000L to true, snapshot.positionMs to snapshot.isAvailable)
    }

    /** A subtitle delay set with the controls shows the subtitle's line that much later on the engine's text output. */
    @Test
    fun aSubtitleDelayShowsTheLineLater() {
        val vm = startedFilm()
        val engine = vm.exoPlayer!!
        // Robolectric's audio output takes the sound as fast as it is written: without it the engine plays to the test's clock.
        engine.trackSelectionParameters = engine.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true).build()
        repeat(12) { vm.increaseSubtitleDelay() }
        vm.selectAddonSubtitle(Subtitle("en-1", player.url("/film.en.srt"), "en", "Subs"))
        vm.seekTo(0L)
        var shownAt = -1L
        engine.addListener(object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                if (shownAt < 0 && cueGroup.cues.any { it.text.toString() == "Hello" }) shownAt = engine.currentPosition
            }
        })
        awaitEngine { shownAt >= 0 }
        // The line starts at 0.5 s; 12 steps of 250 ms put it at 3.5 s.
        assertTrue("$shownAt", shownAt in 3_500L..4_000L)
    }

    /** The audio amplification: a boost of +6 dB doubles the served tone that the engine writes to the audio output. */
    @Test
    fun anAmplifiedToneReachesTheOutputDoubled() {
        val peak = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, data, _ ->
            val samples = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            while (samples.hasRemaining()) peak.accumulateAndGet(abs(samples.get().toInt()), ::maxOf)
        }
        startedFilm("streamUrl" to player.url("/tone")) { it.setAudioBoost(6) }
        awaitEngine { peak.get() > 0 }
        // 4000 times 10^(6/20).
        assertEquals(7_981, peak.get())
    }

    /**
     * An episode's player learns the next episode from the addon's metadata; near the end the
     * prompt's condition holds, and playing the next one releases this engine and hands the next
     * episode to the route.
     */
    @Test
    fun theNextEpisodeFollowsAtTheEnd() {
        runBlocking { (appGraph().addonRepository.get() as AddonRepositoryImpl).addAddon(player.url("/addon/manifest.json")) }
        val vm = playingFilm("contentId" to "tt2", "contentType" to "series", "videoId" to "tt2:1:1", "season" to "1", "episode" to "1")
        waitFor { vm.uiState.value.nextEpisode?.id == "tt2:1:2" }
        var endingSoon = false
        val watch = vm.scope.launch { vm.endingSoon.collect { endingSoon = it } }
        awaitEngine { endingSoon }
        watch.cancel()
        var handedOn: List<Any?>? = null
        vm.playNextEpisode(vm.uiState.value.nextEpisode!!) { id, type, season, episode -> handedOn = listOf(id, type, season, episode) }
        assertEquals(listOf("tt2:1:2", "series", 1, 2), handedOn)
        assertTrue(vm.exoPlayer == null)
    }

    /** The subtitle style stored in the subtitle settings pane is the style the player's state draws with. */
    @Test
    fun theStoredSubtitleStyleReachesThePlayer() {
        val settings = appGraph().viewModel<PlaybackSettingsViewModel>()
        settings.updatePlaybackSettings { it.copy(subtitleStyle = it.subtitleStyle.copy(sizePercent = 150, bold = true)) }
        waitFor { settings.playbackSettings.value.subtitleStyle.sizePercent == 150 }
        val vm = startedFilm()
        waitFor { vm.uiState.value.subtitleStyle.sizePercent == 150 }
        assertTrue(vm.uiState.value.subtitleStyle.bold)
    }

    /**
     * On the stream route (not starting from the beginning), a stream picked with the external
     * player preference goes to another app as a view intent of its URL.
     */
    @Test
    fun theExternalPlayerChoiceHandsTheStreamToAnotherApp() {
        val session = appGraph().viewModel<PlaybackSession>(SavedStateHandle(mapOf("videoId" to "tt1", "contentType" to "movie", "title" to "Film")))
        val url = player.url("/film.wav")
        val item = PlaybackItem2(url, "Film", "tt1", "tt1", "movie", false, null, false, null, false)
        handleStreamSelection(
            session, appGraphContext(), CoroutineScope(Dispatchers.Unconfined), false,
            mutableStateOf(SourceType.EXTERNAL), mutableStateOf(true), {}, mutableStateOf(null), mutableStateOf(false), item,
        )
        val view = shadowOf(appGraphContext() as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, view.action to view.dataString)
    }

    /**
     * A failed stream is reported to the app's backend, whose reference the screen shows; a
     * report the backend refuses shows as not sent, and can be sent again.
     */
    @Test
    fun aFailedStreamIsReportedAndItsReferenceShown() {
        val vm = startedFilm("streamUrl" to player.url("/gone.mkv"), "contentId" to "tt5", "contentType" to "movie")
        awaitEngine { vm.uiState.value.error != null }
        vm.reportIssue()
        awaitEngine { vm.uiState.value.playbackIssueReportStatus == PlaybackIssueReportStatus.Failed }
        vm.reportIssue()
        awaitEngine { vm.uiState.value.playbackIssueReportStatus == PlaybackIssueReportStatus.Sent }
        assertEquals("R-42", vm.uiState.value.playbackIssueReportId)
        val report = generateSequence { backend.server.takeRequest(1, TimeUnit.SECONDS) }
            .last { it.path == "/functions/v1/playback-issue-report" }.body.readUtf8()
        assertTrue(report, "\"reason\":\"error\"" in report && "\"content_id\":\"tt5\"" in report && "\"last_load\":{\"host\":\"localhost\"" in report)
    }

    /**
     * An episode's opening from AniSkip is the active skip interval while the playhead is in
     * it, and the skip jumps to its end; with auto-skip as a video effect it is skipped by itself.
     */
    @Test
    fun anOpeningIsOfferedAndSkipped() {
        val vm = playingFilm("contentId" to "mal:21", "contentType" to "series", "videoId" to "mal:21:2")
        vm.togglePlayPause()
        awaitEngine { !vm.uiState.value.isPlaying && vm.skipIntervals.isNotEmpty() }
        vm.seekTo(7_000L)
        awaitEngine { vm.uiState.value.activeSkipInterval?.type == "op" }
        vm.skipInterval()
        awaitEngine { vm.uiState.value.activeSkipInterval == null && vm.playbackState.value.currentPosition == 9_000L }
        // Auto-skip as a video effect (skip_action): the opening is jumped past as it starts, with no button.
        val settings = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { settings.updatePlaybackSettings { it.copy(autoSkip = true, effectMode = EffectMode.VIDEO_EFFECT) } }
        vm.seekTo(0L)
        awaitEngine { vm.skipAtOnce && vm.playbackState.value.currentPosition == 0L }
        vm.seekTo(6_500L)
        awaitEngine { vm.uiState.value.activeSkipInterval == null && vm.playbackState.value.currentPosition == 9_000L }
    }
}

/** A Matroska file with two audio tracks ("eng" and "fra"), each one second of 8 kHz 16-bit silence. */
internal fun dubbedFilm(): ByteArray {
    fun element(id: Long, vararg data: ByteArray): ByteArray {
        val body = data.fold(ByteArray(0)) { all, part -> all + part }
        val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
        return idBytes + byteArrayOf(1) + ByteBuffer.allocate(8).putLong(body.size.toLong()).array().copyOfRange(1, 8) + body
    }
    fun uint(id: Long, value: Int) = element(id, byteArrayOf(value.toByte()))
    fun text(id: Long, value: String) = element(id, value.toByteArray())
    fun track(number: Int, language: String) = element(
        0xAE, uint(0xD7, number), uint(0x73C5, number), uint(0x83, 2), text(0x86, "A_PCM/INT/LIT"), text(0x22B59C, language),
        element(0xE1, element(0xB5, ByteBuffer.allocate(8).putDouble(8000.0).array()), uint(0x9F, 1), uint(0x6264, 16)),
    )
    fun block(number: Int) = element(0xA3, byteArrayOf((0x80 or number).toByte(), 0, 0, 0x80.toByte()), ByteArray(16000))
    return element(0x1A45DFA3, text(0x4282, "matroska")) + element(
        0x18538067,
        element(0x1549A966, element(0x2AD7B1, byteArrayOf(0x0F, 0x42, 0x40))),
        element(0x1654AE6B, track(1, "eng"), track(2, "fra")),
        element(0x1F43B675, uint(0xE7, 0), block(1), block(2)),
    )
}

/** [seconds] seconds (ten unless given) of 8 kHz mono 16-bit sound as a WAV file: a 400 Hz square wave of [amplitude], silence unless given. */
internal fun wav(seconds: Int = 10, amplitude: Int = 0): Buffer {
    val data = 8000 * 2 * seconds
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(data)
    val samples = ByteBuffer.allocate(data).order(ByteOrder.LITTLE_ENDIAN)
    for (i in 0 until data / 2) samples.putShort((if (i / 10 % 2 == 0) amplitude else -amplitude).toShort())
    return Buffer().write(header.array()).write(samples.array())
}

/**
 * Runs the main looper, moving the clock on 10 ms a step (ExoPlayer's playback thread works
 * to the clock), until [condition] holds (30 s at most: the engine's first load may take
 * longer than waitFor's 10 s on a busy machine), then asserts it.
 */
internal fun awaitEngine(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
    assertTrue(condition())
}

/**
 * Streams served here and the player screens a test opens on them: each `.wav` path is [seconds] of silence ([wav]),
 * another path the answer [answer] gives it (404 where that is null). After each test the screens stop, then the server.
 */
class PlayerStreams(private val seconds: Int = 10, private val answer: PlayerStreams.(path: String) -> MockResponse? = { null }) : ExternalResource() {
    val server = MockWebServer()
    private val screens = ArrayList<PlayerViewModel2>()

    fun url(path: String) = server.url(path).toString()

    /** The player route's screen with the arguments [args], as the graph builds it. */
    fun open(vararg args: Pair<String, String>) = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf(*args))).also { screens += it }

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = request.path!!.let { path ->
                if (path.endsWith(".wav")) MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav(seconds))
                else answer(path) ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    /** Stops the screens opened so far, as their close does. */
    fun stopScreens() {
        screens.forEach { it.stopPlayback() }
        screens.clear()
    }

    override fun after() {
        stopScreens()
        server.shutdown()
    }
}
