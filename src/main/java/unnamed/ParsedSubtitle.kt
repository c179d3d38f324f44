package unnamed

import androidx.media3.extractor.text.CuesWithTiming

/** A parsed sidecar subtitle: its MIME type, which parser read it, and its cues in start order. */
data class ParsedSubtitle(val mimeType: String, val source: String, val cues: List<CuesWithTiming>)
