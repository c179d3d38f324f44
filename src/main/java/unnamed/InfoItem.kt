package unnamed

import android.content.Context

/** One line of the playback info overlay: a label, its value and how it is flagged. */
data class InfoEntry(val label: String, val value: String, val status: Status = Status.NORMAL) {
    /** Ordinal order is the overlay's colour order: normal, warning, error. */
    enum class Status { NORMAL, WARNING, ERROR }
}

/**
 * Turns the player's media info into overlay lines: a map gives one line per non-null entry, in
 * its order; anything else gives one line with its text; null gives none.
 */
class InfoItem(private val context: Context) {
    fun describe(info: Any?): List<InfoEntry> = when (info) {
        null -> emptyList()
        is Map<*, *> -> info.entries.mapNotNull { (key, value) -> value?.let { InfoEntry(key.toString(), it.toString()) } }
        else -> listOf(InfoEntry("info", info.toString()))
    }
}
