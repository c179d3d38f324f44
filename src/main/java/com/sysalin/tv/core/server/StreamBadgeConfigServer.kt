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
 * URL goes to [onRequestFailed]. It answers on the local network until stop(). The poster and
 * plugin pages take the same form; the debrid formatter page serves its own form through [serve].
 */
class StreamBadgeConfigServer private constructor(
    private val socket: ServerSocket,
    private val onRequestAccepted: (String) -> Unit,
    private val onRequestFailed: (String) -> Unit,
) {
    val listeningPort: Int get() = socket.localPort

    init {
        serve(socket, "StreamBadgeConfigServer", ::handle)
    }

    fun stop() {
        runCatching { socket.close() }
    }

    private fun handle(fields: Map<String, String>?, out: OutputStream) {
        if (fields == null) {
            respond(out, "200 OK", PAGE_FORM)
            return
        }
        val url = fields["url"]?.trim()
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            respond(out, "200 OK", PAGE_SAVED)
            onRequestAccepted(url)
        } else {
            respond(out, "400 Bad Request", PAGE_FORM)
            onRequestFailed("Invalid badge source URL")
        }
    }

    companion object {
        private const val FIRST_PORT = 8090
        private const val PORT_ATTEMPTS = 20
        private const val MAX_BODY = 16384

        private const val PAGE_FORM =
            "<!doctype html><html><body><form method=\"post\"><input name=\"url\" type=\"url\" required>" +
                "<button type=\"submit\">OK</button></form></body></html>"
        internal const val PAGE_SAVED = "<!doctype html><html><body>OK</body></html>"

        /** Starts on the first free port from 8090 on; null when none of them can be bound. */
        @JvmStatic
        fun startOnAvailablePort(
            onRequestAccepted: (String) -> Unit,
            onRequestFailed: (String) -> Unit,
            context: Context,
            onReady: () -> Unit,
        ): StreamBadgeConfigServer? {
            val socket = bindFirstFree() ?: return null
            val server = StreamBadgeConfigServer(socket, onRequestAccepted, onRequestFailed)
            onReady()
            return server
        }

        /** A socket on the first free port from 8090 on; null when none of them can be bound. */
        internal fun bindFirstFree(): ServerSocket? {
            for (port in FIRST_PORT until FIRST_PORT + PORT_ATTEMPTS) {
                try {
                    return ServerSocket(port)
                } catch (_: java.io.IOException) {
                }
            }
            return null
        }

        /**
         * Answers the requests to [socket] on a daemon thread until it is closed: [handle] gets the
         * sent form's fields (null for a request that is no POST) and the response stream.
         */
        internal fun serve(socket: ServerSocket, name: String, handle: (Map<String, String>?, OutputStream) -> Unit) {
            thread(name = name, isDaemon = true) {
                while (!socket.isClosed) {
                    val client = try {
                        socket.accept()
                    } catch (_: java.io.IOException) {
                        break
                    }
                    // A connection that breaks off mid-request is dropped; the server goes on.
                    client.use {
                        try {
                            handle(readForm(it), it.getOutputStream())
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }

        /** The fields of a POSTed form; null for any other request. */
        private fun readForm(client: Socket): Map<String, String>? {
            val reader = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.UTF_8))
            val requestLine = reader.readLine() ?: return null
            var contentLength = 0
            while (true) {
                val header = reader.readLine() ?: break
                if (header.isEmpty()) break
                if (header.startsWith("Content-Length:", ignoreCase = true)) {
                    contentLength = header.substringAfter(':').trim().toIntOrNull() ?: 0
                }
            }
            if (!requestLine.startsWith("POST ")) return null
            val buffer = CharArray(contentLength.coerceIn(0, MAX_BODY))
            var read = 0
            while (read < buffer.size) {
                val n = reader.read(buffer, read, buffer.size - read)
                if (n < 0) break
                read += n
            }
            return String(buffer, 0, read).split('&').filter { '=' in it }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
        }

        internal fun respond(out: OutputStream, status: String, html: String) {
            val bytes = html.toByteArray(Charsets.UTF_8)
            out.write("HTTP/1.1 $status\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            out.write(bytes)
            out.flush()
        }
    }
}
