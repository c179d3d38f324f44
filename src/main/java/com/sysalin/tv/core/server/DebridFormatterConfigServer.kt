package com.sysalin.tv.core.server

import android.content.Context
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortMode
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.DebridSettingsStore

/**
 * The local config page for the debrid stream name/description templates and stream preferences,
 * opened from a phone through a QR code. The form shows the stored settings; sent settings go to
 * the handler given to [start], a form with an unknown value gets the form back with 400. It
 * answers on the local network until stop(); start() again opens it anew.
 */
class DebridFormatterConfigServer(
    val context: Context,
    val debridSettingsDataStore: DebridSettingsStore,
) {
    @Volatile
    private var socket: ServerSocket? = null

    /** The port the page answers on; -1 while it is stopped. */
    val listeningPort: Int get() = socket?.localPort ?: -1

    /** Opens the page on the first free port from 8090 on; false when none of them can be bound. */
    fun start(onSettingsReceived: (DebridFormatterSettings) -> Unit): Boolean {
        stop()
        for (port in FIRST_PORT until FIRST_PORT + PORT_ATTEMPTS) {
            val bound = try {
                ServerSocket(port)
            } catch (_: java.io.IOException) {
                continue
            }
            socket = bound
            thread(name = "DebridFormatterConfigServer", isDaemon = true) { acceptLoop(bound, onSettingsReceived) }
            return true
        }
        return false
    }

    fun stop() {
        socket?.let { runCatching { it.close() } }
        socket = null
    }

    private fun acceptLoop(bound: ServerSocket, onSettingsReceived: (DebridFormatterSettings) -> Unit) {
        while (!bound.isClosed) {
            val client = try {
                bound.accept()
            } catch (_: java.io.IOException) {
                break
            }
            // A connection that breaks off mid-request is dropped; the page goes on.
            client.use {
                try {
                    handle(it, onSettingsReceived)
                } catch (_: java.io.IOException) {
                }
            }
        }
    }

    private fun handle(client: Socket, onSettingsReceived: (DebridFormatterSettings) -> Unit) {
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
        val stored = runBlocking { debridSettingsDataStore.settingsFlow.first() }
        if (!requestLine.startsWith("POST ")) {
            respond(out, "200 OK", form(stored.streamNameTemplate, stored.streamDescriptionTemplate, stored.streamPreferences))
            return
        }
        val buffer = CharArray(contentLength.coerceIn(0, MAX_BODY))
        var read = 0
        while (read < buffer.size) {
            val n = reader.read(buffer, read, buffer.size - read)
            if (n < 0) break
            read += n
        }
        val body = String(buffer, 0, read)
        val fields = body.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val settings = parse(fields, stored.streamPreferences)
        if (settings == null) {
            respond(out, "400 Bad Request", form(stored.streamNameTemplate, stored.streamDescriptionTemplate, stored.streamPreferences))
        } else {
            respond(out, "200 OK", PAGE_SAVED)
            onSettingsReceived(settings)
        }
    }

    /** The sent form as settings: a field left out keeps [current]'s value; an unknown name or a negative count gives null. */
    private fun parse(fields: Map<String, String>, current: DebridStreamPreferences): DebridFormatterSettings? {
        fun count(name: String, default: Int): Int? = fields[name]?.trim()?.let { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: return null } ?: default
        fun <E : Enum<E>> choice(name: String, entries: List<E>, default: E): E? =
            fields[name]?.let { value -> entries.firstOrNull { it.name == value } ?: return null } ?: default
        val preferences = current.copy(
            sortMode = choice("sortMode", DebridStreamSortMode.entries, current.sortMode) ?: return null,
            maxResults = count("maxResults", current.maxResults) ?: return null,
            maxPerResolution = count("maxPerResolution", current.maxPerResolution) ?: return null,
            maxPerQuality = count("maxPerQuality", current.maxPerQuality) ?: return null,
            minimumQuality = choice("minimumQuality", DebridStreamMinimumQuality.entries, current.minimumQuality) ?: return null,
            sizeFilter = choice("sizeFilter", DebridStreamFeatureFilter.entries, current.sizeFilter) ?: return null,
            cachedFilter = choice("cachedFilter", DebridStreamFeatureFilter.entries, current.cachedFilter) ?: return null,
            codecFilter = choice("codecFilter", DebridStreamCodecFilter.entries, current.codecFilter) ?: return null,
        )
        return DebridFormatterSettings(fields["name"].orEmpty(), fields["description"].orEmpty(), preferences)
    }

    private fun form(nameTemplate: String, descriptionTemplate: String, p: DebridStreamPreferences): String {
        fun text(name: String, value: String) = "<label>$name <input name=\"$name\" value=\"${escape(value)}\"></label><br>"
        fun <E : Enum<E>> select(name: String, entries: List<E>, selected: E) =
            "<label>$name <select name=\"$name\">" +
                entries.joinToString("") { "<option${if (it == selected) " selected" else ""}>${it.name}</option>" } +
                "</select></label><br>"
        return "<!doctype html><html><body><form method=\"post\">" +
            text("name", nameTemplate) + text("description", descriptionTemplate) +
            select("sortMode", DebridStreamSortMode.entries, p.sortMode) +
            text("maxResults", p.maxResults.toString()) + text("maxPerResolution", p.maxPerResolution.toString()) +
            text("maxPerQuality", p.maxPerQuality.toString()) +
            select("minimumQuality", DebridStreamMinimumQuality.entries, p.minimumQuality) +
            select("sizeFilter", DebridStreamFeatureFilter.entries, p.sizeFilter) +
            select("cachedFilter", DebridStreamFeatureFilter.entries, p.cachedFilter) +
            select("codecFilter", DebridStreamCodecFilter.entries, p.codecFilter) +
            "<button type=\"submit\">OK</button></form></body></html>"
    }

    private fun escape(value: String): String =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun respond(out: OutputStream, status: String, html: String) {
        val bytes = html.toByteArray(Charsets.UTF_8)
        out.write("HTTP/1.1 $status\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(bytes)
        out.flush()
    }

    private companion object {
        const val FIRST_PORT = 8090
        const val PORT_ATTEMPTS = 20
        const val MAX_BODY = 16384
        const val PAGE_SAVED = "<!doctype html><html><body>OK</body></html>"
    }
}
