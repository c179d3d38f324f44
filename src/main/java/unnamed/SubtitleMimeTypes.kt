package unnamed

import androidx.media3.common.MimeTypes

/** Subtitle formats told apart by content or by file name. */
object SubtitleMimeTypes {
    private val srtTiming = Regex("""\d{1,2}:\d{2}:\d{2}[,.]\d{1,3}\s*-->""")

    /** The format the text reads as; the URL decides when the text shows no sign of one. */
    fun detect(body: String, url: String): String {
        val head = body.trimStart()
        return when {
            head.startsWith("WEBVTT") -> MimeTypes.TEXT_VTT
            head.contains("[Script Info]", ignoreCase = true) || head.contains("[V4+ Styles]", ignoreCase = true) -> MimeTypes.TEXT_SSA
            head.startsWith("<?xml") || head.startsWith("<tt") -> MimeTypes.APPLICATION_TTML
            srtTiming.containsMatchIn(head.take(2048)) -> MimeTypes.APPLICATION_SUBRIP
            else -> fromUrl(url)
        }
    }

    /** The format of the URL's file extension; SubRip when it names none. */
    fun fromUrl(url: String): String {
        val path = url.substringBefore('?').substringBefore('#').lowercase()
        return when {
            path.endsWith(".vtt") -> MimeTypes.TEXT_VTT
            path.endsWith(".ass") || path.endsWith(".ssa") -> MimeTypes.TEXT_SSA
            path.endsWith(".ttml") || path.endsWith(".dfxp") || path.endsWith(".xml") -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
    }
}
