package com.sysalin.tv.core.server

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import kotlin.concurrent.thread

/**
 * The local page that a phone opens through the stream badge settings' QR code: it shows a form
 * for the badge source URL and hands a sent URL to [onRequestAccepted]; a request without a usable
 * URL goes to [onRequestFailed]. It answers on the local network until stop().
 */
class StreamBadgeConfigServer private constructor(
    private val socket: ServerSocket,
    private val onRequestAccepted: (String) -> Unit,
    private val onRequestFailed: (String) -> Unit,
) {
    val listeningPort: Int get() = socket.localPort

    @Volatile
    private var running = true

    init {
        thread(name = "StreamBadgeConfigServer", isDaemon = true) { acceptLoop() }
    }

    private fun acceptLoop() {
        while (running) {
            val client = try {
                socket.accept()
            } catch (_: java.io.IOException) {
                break
            }
            // A connection that breaks off mid-request is dropped; the server goes on.
            client.use {
                try {
                    handle(it)
                } catch (_: java.io.IOException) {
                }
            }
        }
    }

    fun stop() {
        running = false
        runCatching { socket.close() }
    }

    private fun handle(client: Socket) {
        val reader = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.UTF_8))
        val requestLine = reader.readLine() ?: return
        var contentLength = 0
        while (true) {
            val header = reader.readLine() ?: break
            if (header.isEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) {
                contentLength = header.substringAfter(':').trim().toIntOrNull() ?: 0
            }
        }
        val out = client.getOutputStream()
        if (requestLine.startsWith("POST ")) {
            val body = CharArray(contentLength.coerceIn(0, MAX_BODY)).also { reader.read(it) }.concatToString()
            val url = body.split('&').firstOrNull { it.startsWith("url=") }
                ?.let { URLDecoder.decode(it.removePrefix("url="), "UTF-8").trim() }
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                respond(out, "200 OK", PAGE_SAVED)
                onRequestAccepted(url)
            } else {
                respond(out, "400 Bad Request", PAGE_FORM)
                onRequestFailed("Invalid badge source URL")
            }
        } else {
            respond(out, "200 OK", PAGE_FORM)
        }
    }

    private fun respond(out: OutputStream, status: String, html: String) {
        val bytes = html.toByteArray(Charsets.UTF_8)
        out.write("HTTP/1.1 $status\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(bytes)
        out.flush()
    }

    companion object {
        private const val FIRST_PORT = 8090
        private const val PORT_ATTEMPTS = 20
        private const val MAX_BODY = 8192

        private const val PAGE_FORM =
            "<!doctype html><html><body><form method=\"post\"><input name=\"url\" type=\"url\" required>" +
                "<button type=\"submit\">OK</button></form></body></html>"
        private const val PAGE_SAVED = "<!doctype html><html><body>OK</body></html>"

        /** Starts on the first free port from 8090 on; null when none of them can be bound. */
        @JvmStatic
        fun startOnAvailablePort(
            onRequestAccepted: (String) -> Unit,
            onRequestFailed: (String) -> Unit,
            context: Context,
            onReady: () -> Unit,
        ): StreamBadgeConfigServer? {
            for (port in FIRST_PORT until FIRST_PORT + PORT_ATTEMPTS) {
                val socket = try {
                    ServerSocket(port)
                } catch (_: java.io.IOException) {
                    continue
                }
                val server = StreamBadgeConfigServer(socket, onRequestAccepted, onRequestFailed)
                onReady()
                return server
            }
            return null
        }
    }
}
