/*
 * Pairs a list of parsed cues with the raw body string.
 */
package unnamed

data class CachedParsedSubtitle(
    @JvmField val cues: List<Any?>,
    @JvmField val rawBody: String
)
