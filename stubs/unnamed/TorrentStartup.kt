// Stand-in for the torrent streaming engine (com.sysalin.engine's SysalinEngine, outside code): it hands on to bt
// (bt-core and its HTTP tracker client, served). The torrent's metadata comes from the magnet's trackers and peers,
// its data goes to the engine's cache folder (TorrentService.cacheDir), and the chosen file (the stream's fileIdx,
// else the largest video) is served over HTTP on 127.0.0.1 as its pieces arrive; that URL is what the player plays.
package unnamed

import bt.Bt
import bt.data.DataDescriptor
import bt.data.file.FileSystemStorage
import bt.metainfo.Torrent
import bt.metainfo.TorrentFile
import bt.runtime.BtClient
import bt.runtime.BtRuntime
import bt.runtime.Config
import bt.torrent.TorrentRegistry
import bt.torrent.fileselector.FilePriority
import bt.tracker.http.HttpTrackerModule
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.torrent.TorrentProfile
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import kotlinx.coroutines.future.await

object TorrentStartup {
    private val VIDEO = setOf("mkv", "mp4", "m4v", "avi", "mov", "webm", "ts", "m2ts", "wmv", "mpg", "mpeg", "flv")
    @Volatile private var runtime: BtRuntime? = null
    private var client: BtClient? = null
    private var server: HttpServer? = null

    /** Stops the torrent that played before. */
    @Synchronized
    fun prepare(@Suppress("UNUSED_PARAMETER") viewModel: PlayerViewModel) {
        server?.stop(0)
        client?.stop()
        runtime?.shutdown()
        server = null; client = null; runtime = null
    }

    /** Starts the torrent of [magnet] (or of the route's info hash) and answers the local URL of its chosen file. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun startStream(viewModel: PlayerViewModel, magnet: String, year: Any?, title: Any?, trackers: List<String>): String {
        val uri = (if (magnet.startsWith("magnet:")) magnet else "magnet:?xt=urn:btih:${viewModel.torrentInfoHash}") +
            trackers.joinToString("") { "&tr=" + URLEncoder.encode(it, "UTF-8") }
        // The profile sets the connections bt keeps: few for Light, many for Turbo, bt's own for Cinema.
        val config = Config().apply {
            when (viewModel.torrentService.settings.settings.value.first) {
                TorrentProfile.Light -> maxPeerConnectionsPerTorrent = 10
                TorrentProfile.Turbo -> maxPeerConnectionsPerTorrent = 100
                TorrentProfile.Cinema -> Unit
            }
        }
        var file: TorrentFile? = null
        val chosen = CompletableFuture<Torrent>()
        val rt = BtRuntime.builder(config).module(HttpTrackerModule()).disableLocalServiceDiscovery().build()
        val bt = Bt.client(rt).storage(FileSystemStorage(viewModel.torrentService.cacheDir)).magnet(uri).sequentialSelector()
            .afterTorrentFetched { torrent ->
                file = torrent.files.getOrNull(viewModel.torrentFileIndex ?: -1)
                    ?: torrent.files.filter { it.pathElements.last().substringAfterLast('.').lowercase() in VIDEO }.maxByOrNull { it.size }
                    ?: torrent.files.maxBy { it.size }
                chosen.complete(torrent)
            }
            .fileSelector { if (it.pathElements == file?.pathElements) FilePriority.HIGH_PRIORITY else FilePriority.SKIP }
            .build()
        synchronized(this) { runtime = rt; client = bt }
        bt.startAsync().whenComplete { _, error -> if (error != null) chosen.completeExceptionally(error) }
        val torrent = chosen.await()
        return serve(rt, torrent, file!!)
    }

    /** Serves [file] of [torrent] on 127.0.0.1, each piece once bt has it; answers the file's URL. */
    private fun serve(rt: BtRuntime, torrent: Torrent, file: TorrentFile): String {
        val offset = torrent.files.takeWhile { it.pathElements != file.pathElements }.sumOf { it.size }
        val registry = rt.service(TorrentRegistry::class.java)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange ->
            val start = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toLongOrNull() ?: 0L
            exchange.responseHeaders.add("Accept-Ranges", "bytes")
            if (start > 0) exchange.responseHeaders.add("Content-Range", "bytes $start-${file.size - 1}/${file.size}")
            exchange.sendResponseHeaders(if (start > 0) 206 else 200, file.size - start)
            exchange.responseBody.use { out ->
                var data: DataDescriptor? = null
                var position = start
                while (position < file.size) {
                    val piece = ((offset + position) / torrent.chunkSize).toInt()
                    while (data?.bitfield?.isVerified(piece) != true) {
                        if (rt !== runtime) return@createContext
                        data = registry.getDescriptor(torrent.torrentId).orElse(null)?.dataDescriptor
                        Thread.sleep(50)
                    }
                    val inPiece = (offset + position) % torrent.chunkSize
                    val length = minOf(torrent.chunkSize - inPiece, file.size - position)
                    // The whole piece is read: bt refuses a subrange that ends at the end of the torrent's data.
                    out.write(data!!.chunkDescriptors[piece].data.bytes, inPiece.toInt(), length.toInt())
                    position += length
                }
            }
        }
        http.start()
        synchronized(this) { server = http }
        return "http://127.0.0.1:${http.address.port}/" + URLEncoder.encode(file.pathElements.last(), "UTF-8").replace("+", "%20")
    }
}
