// Stand-in for the torrent streaming engine (com.sysalin.engine's SysalinEngine, outside code): it hands on to bt
// (bt-core, served), with HTTP trackers over OkHttp. The torrent's metadata comes from the magnet's trackers and peers,
// its data goes to the engine's cache folder (TorrentService.cacheDir), and the chosen file (the stream's fileIdx,
// else the largest video) is served over HTTP on 127.0.0.1 as its pieces arrive; that URL is what the player plays.
package unnamed

import bt.Bt
import bt.bencoding.serializers.BEParser
import bt.bencoding.types.BEInteger
import bt.bencoding.types.BEString
import bt.data.DataDescriptor
import bt.data.file.FileSystemStorage
import bt.metainfo.Torrent
import bt.metainfo.TorrentFile
import bt.metainfo.TorrentId
import bt.module.ServiceModule
import bt.peer.IPeerRegistry
import bt.runtime.BtClient
import bt.runtime.BtRuntime
import bt.runtime.Config
import bt.service.IdentityService
import bt.torrent.TorrentRegistry
import bt.torrent.TorrentSessionState
import bt.torrent.fileselector.FilePriority
import bt.tracker.CompactPeerInfo
import bt.tracker.Tracker
import bt.tracker.TrackerFactory
import bt.tracker.TrackerRequestBuilder
import bt.tracker.TrackerResponse
import com.google.inject.Module
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.torrent.TorrentProfile
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import kotlinx.coroutines.future.await
import okhttp3.OkHttpClient
import okhttp3.Request

object TorrentStartup {
    private val VIDEO = setOf("mkv", "mp4", "m4v", "avi", "mov", "webm", "ts", "m2ts", "wmv", "mpg", "mpeg", "flv")
    private val http = OkHttpClient()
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
        val rt = BtRuntime.builder(config).module(httpTrackers).disableLocalServiceDiscovery().build()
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
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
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
        server.start()
        synchronized(this) { this.server = server }
        return "http://127.0.0.1:${server.address.port}/" + URLEncoder.encode(file.pathElements.last(), "UTF-8").replace("+", "%20")
    }

    /**
     * HTTP(S) trackers (BEP 3, compact peers) over OkHttp: bt's own HTTP tracker client builds on Apache httpclient,
     * whose classes the platform's older `org.apache.http` classes shadow (it fails with NoSuchFieldError).
     */
    private val httpTrackers = Module { binder ->
        val identity = binder.getProvider(IdentityService::class.java)
        val peerRegistry = binder.getProvider(IPeerRegistry::class.java)
        val torrents = binder.getProvider(TorrentRegistry::class.java)
        val factory = TrackerFactory { url ->
            object : Tracker {
                override fun request(torrentId: TorrentId) = object : TrackerRequestBuilder(torrentId) {
                    override fun start() = announce("started")
                    override fun stop() = announce("stopped")
                    override fun complete() = announce("completed")
                    override fun query() = announce(null)

                    fun announce(event: String?): TrackerResponse = try {
                        val state = torrents.get().getDescriptor(torrentId).flatMap { it.sessionState }.orElse(null)
                        val query = "info_hash=${escape(torrentId.bytes)}&peer_id=${escape(identity.get().localPeerId.bytes)}" +
                            "&port=${peerRegistry.get().localPeer.port}&compact=1" +
                            (state?.let { "&uploaded=${it.uploaded}&downloaded=${it.downloaded}" } ?: "") +
                            (state?.left?.takeIf { it != TorrentSessionState.UNKNOWN }?.let { "&left=$it" } ?: "") +
                            (numWant?.let { "&numwant=$it" } ?: "") + (event?.let { "&event=$it" } ?: "")
                        val body = http.newCall(Request.Builder().url(url + (if ('?' in url) "&" else "?") + query).build())
                            .execute().use { it.body!!.bytes() }
                        val answer = BEParser(body).use { it.readMap().value }
                        (answer["failure reason"] as BEString?)?.let { TrackerResponse.failure(it.valueAsString) }
                            ?: TrackerResponse.ok().apply {
                                (answer["interval"] as BEInteger?)?.let { interval = it.value.toInt() }
                                peers = CompactPeerInfo((answer["peers"] as BEString?)?.value ?: ByteArray(0), CompactPeerInfo.AddressType.IPV4)
                            }
                    } catch (e: Exception) {
                        TrackerResponse.exceptional(e)
                    }
                }

                override fun close() = Unit
            }
        }
        ServiceModule.extend(binder).addTrackerFactory(factory, "http", "https")
    }

    private fun escape(bytes: ByteArray) = bytes.joinToString("") { "%%%02x".format(it) }
}
