/*
 * Plays a torrent end to end inside the test. A second bt runtime seeds a generated film on a
 * loopback port, and a MockWebServer acts as the HTTP tracker. The addon lists the torrent by info
 * hash with that tracker as its source. With auto-play on the first stream and P2P enabled, the
 * stream page hands the pick to the player. The test waits until a PlayerView's player is playing
 * a loopback http URI, then compares the cached file with the seeded bytes.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.media3.ui.PlayerView
import bt.Bt
import bt.data.file.FileSystemStorage
import bt.metainfo.MetadataService
import bt.runtime.BtRuntime
import bt.runtime.Config
import com.sysalin.tv.SignedIn
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.security.MessageDigest

/**
 * A torrent stream plays: an addon stream given by its infoHash, with a tracker in its sources, is the
 * auto-play pick of the stream page; the player route starts it in the torrent engine, which finds the seeder (a
 * second bt client on 127.0.0.1) through its HTTP tracker, downloads the film into cache/torrent and serves it to the
 * player, which plays it.
 */
@RunWith(RobolectricTestRunner::class)
class TorrentStreamTest {
    private val film = filmAt23976()
    /**
     * Binds port 0 to learn a free port, then closes the socket so the seeder can bind that port.
     */
    private val seedPort = ServerSocket(0).use { it.localPort }
    /**
     * The info dictionary is built in bencode with its keys in the sorted order bencode requires.
     * pieces joins one 20-byte SHA-1 per 256-byte chunk. For example, a 1,000-byte film gives 4
     * pieces and 80 bytes.
     */
    private val info = bencode("length", film.size) + bencode("name", "film.mp4") + bencode("piece length", PIECE) +
        bencode("pieces", film.asList().chunked(PIECE).fold(ByteArray(0)) { all, piece -> all + sha1(piece.toByteArray()) })
    /**
     * The info hash is the SHA-1 of the bencoded info dictionary, written as 40 lowercase hex
     * digits. This is the value the addon stream names.
     */
    private val hash = sha1(dict(info)).joinToString("") { "%02x".format(it) }

    /** The tracker (HTTP, compact peers): it answers each announce with the seeder, the one peer. */
    @get:Rule val tracker = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // A compact peer entry is 4 IPv4 bytes and then the port, high byte first. For
            // example, port 51413 is written as 0xC8 0xD5.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(Buffer().write(
                "d8:intervali60e5:peers6:".toByteArray() + byteArrayOf(127, 0, 0, 1, (seedPort shr 8).toByte(), seedPort.toByte()) + "e".toByteArray()
            ))
        }
    }
    @get:Rule val addon = ServedAddon { path ->
        when (path) {
            "/addon/manifest.json" -> STREAM_ADDON_MANIFEST
            "/addon/stream/movie/tt1.json" ->
                """{"streams":[{"name":"Torrent","infoHash":"$hash","fileIdx":0,"sources":["tracker:http://127.0.0.1:${tracker.port}/announce"]}]}"""
            else -> null
        }
    }
    @get:Rule val account = SignedIn()
    /**
     * The seeder listens on the reserved loopback port. Local service discovery is off, so the
     * player's engine can only find it through the tracker.
     */
    private val seeder = BtRuntime.builder(Config().apply { acceptorAddress = InetAddress.getLoopbackAddress(); acceptorPort = seedPort })
        .disableLocalServiceDiscovery().build()

    @After
    fun stop() {
        seeder.shutdown()
    }

    @Test
    fun aTorrentPickedOnTheStreamPagePlaysFromTheSeeder() {
        val seedDir = Files.createTempDirectory("seed").toFile().also { File(it, "film.mp4").writeBytes(film) }
        // A torrent file whose only key is info, parsed into the metainfo the seeding client
        // serves.
        val metainfo = MetadataService().fromByteArray(dict(string("info".toByteArray()) + dict(info)))
        // Starts seeding asynchronously from the folder holding film.mp4.
        Bt.client(seeder).storage(FileSystemStorage(seedDir)).torrent { metainfo }.build().startAsync()
        val graph = appGraph()
        runBlocking {
            val settings = graph.playerSettingsDataStore.get() as PlayerSettingsDataStore
            PlayerSettingsDataStore.dataStoreOf(settings).edit { it[settings.autoPlayModeKey] = AutoPlayMode.FIRST_STREAM.name }
            // Both settings are written before the page opens. Auto-play picks the single stream,
            // and P2P lets the torrent engine handle it.
            settings.setP2pEnabled(true)
        }
        val activity = launchStreamPage()
        val player = { playerViews(activity.get().window.decorView).firstNotNullOfOrNull { it.player } }
        // The search is repeated on every check because the player appears only after the stream
        // page has handed over.
        idle(40_000) { player()?.isPlaying == true }
        val engine = player()!!
        assertTrue(engine.isPlaying && engine.currentMediaItem!!.localConfiguration!!.uri.toString().startsWith("http://127.0.0.1:"))
        // The engine's download under cache/torrent must match the seeded film byte for byte.
        assertArrayEquals(film, File(appGraphContext().cacheDir, "torrent/film.mp4").readBytes())
    }

    /**
     * A depth-first walk of the view tree collecting every PlayerView. Non-group views without a
     * player contribute nothing.
     */
    private fun playerViews(view: View): List<PlayerView> =
        if (view is PlayerView) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { playerViews(group.getChildAt(it)) } }.orEmpty()

    private companion object {
        const val PIECE = 256
        fun sha1(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").digest(bytes)
        fun string(bytes: ByteArray) = "${bytes.size}:".toByteArray() + bytes
        // Writes one key and value. An Int becomes "i<n>e", and anything else becomes a
        // length-prefixed string. For example, ("name", "film.mp4") gives "4:name8:film.mp4".
        fun bencode(key: String, value: Any): ByteArray = string(key.toByteArray()) + when (value) {
            is Int -> "i${value}e".toByteArray()
            is String -> string(value.toByteArray())
            else -> string(value as ByteArray)
        }
        fun dict(entries: ByteArray) = "d".toByteArray() + entries + "e".toByteArray()
    }
}
