/*
 * Pairs a subtitle URL with request headers, which may be null.
 */
package unnamed

data class SubtitleRoute(
    val url: String,
    val headers: Map<String, String>?
)
