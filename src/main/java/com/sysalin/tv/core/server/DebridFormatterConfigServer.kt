package com.sysalin.tv.core.server

import android.content.Context
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortMode
import java.io.OutputStream
import java.net.ServerSocket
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
        val bound = StreamBadgeConfigServer.bindFirstFree() ?: return false
        socket = bound
        StreamBadgeConfigServer.serve(bound, "DebridFormatterConfigServer") { fields, out -> handle(fields, out, onSettingsReceived) }
        return true
    }

    fun stop() {
        socket?.let { runCatching { it.close() } }
        socket = null
    }

    private fun handle(fields: Map<String, String>?, out: OutputStream, onSettingsReceived: (DebridFormatterSettings) -> Unit) {
        val stored = runBlocking { debridSettingsDataStore.settingsFlow.first() }
        val settings = fields?.let { parse(it, stored.streamPreferences) }
        if (settings == null) {
            val status = if (fields == null) "200 OK" else "400 Bad Request"
            StreamBadgeConfigServer.respond(out, status, form(stored.streamNameTemplate, stored.streamDescriptionTemplate, stored.streamPreferences))
        } else {
            StreamBadgeConfigServer.respond(out, "200 OK", StreamBadgeConfigServer.PAGE_SAVED)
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
}
