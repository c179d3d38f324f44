package unnamed

/**
 * Result of a sidecar parse: the parsed cue list, the effective mime type and the source.
 */
data class SidecarParseResult(
    val cues: List<*>,
    val effectiveMime: String,
    val source: String,
)
