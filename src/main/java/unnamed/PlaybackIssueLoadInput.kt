/*
 * Data class holding nine nullable load attributes plus a list of response header names, with
 * value equality from the data class.
 */
package unnamed

data class PlaybackIssueLoadInput(
    val host: String?,
    val scheme: String?,
    val dataType: String?,
    val trackType: String?,
    val httpMethod: String?,
    val position: Long?,
    val length: Long?,
    val durationMs: Long?,
    val bytesLoaded: Long?,
    val responseHeaderNames: List<String>,
) {
    override fun toString(): String {
        // Lists every field in declaration order; null values print as null.
        return "PlaybackIssuePlaybackLoadInput(" +
            "host=$host, " +
            "scheme=$scheme, " +
            "dataType=$dataType, " +
            "trackType=$trackType, " +
            "httpMethod=$httpMethod, " +
            "position=$position, " +
            "length=$length, " +
            "durationMs=$durationMs, " +
            "bytesLoaded=$bytesLoaded, " +
            "responseHeaderNames=$responseHeaderNames" +
        ")"
    }
}
