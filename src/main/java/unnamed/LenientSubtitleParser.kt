package unnamed

/**
 * Reads SubRip- and WebVTT-like text that stricter parsers reject: any block with a
 * "start --> end" line is a cue, hours and milliseconds may be missing, and "," or "." may
 * separate the milliseconds.
 */
object LenientSubtitleParser {
    private val timing = Regex("""((?:\d+:)?\d{1,2}:\d{1,2}(?:[,.]\d{1,3})?)\s*-->\s*((?:\d+:)?\d{1,2}:\d{1,2}(?:[,.]\d{1,3})?)""")
    private val tags = Regex("""<[^>]+>|\{\\[^}]*\}""")

    @Suppress("UNUSED_PARAMETER")
    fun parse(body: String, url: String): List<RawCue> {
        val cues = ArrayList<RawCue>()
        for (block in body.split(Regex("""\n\s*\n"""))) {
            val lines = block.lines()
            val timingIndex = lines.indexOfFirst { timing.containsMatchIn(it) }
            if (timingIndex < 0) continue
            val match = timing.find(lines[timingIndex]) ?: continue
            val text = lines.drop(timingIndex + 1).joinToString("\n") { it.replace(tags, "").trim() }.trim()
            cues.add(RawCue(text, toMillis(match.groupValues[1]), toMillis(match.groupValues[2])))
        }
        return cues
    }

    private fun toMillis(stamp: String): Long {
        val (clock, fraction) = stamp.replace(',', '.').split('.').let { it[0] to it.getOrElse(1) { "0" } }
        val parts = clock.split(':').map { it.toLong() }
        val seconds = parts.fold(0L) { total, part -> total * 60 + part }
        return seconds * 1000 + fraction.padEnd(3, '0').take(3).toLong()
    }
}
