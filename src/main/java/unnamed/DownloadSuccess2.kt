/*
 * Successful DownloadResult with a URL, an optional filename and an optional byte size; toString
 * labels it Success.
 */
package unnamed

internal data class DownloadSuccess2(
    val url: String,
    val filename: String?,
    val videoSizeBytes: Long?
) : DownloadResult {

    override fun toString(): String =
        "Success(url=$url, filename=$filename, videoSizeBytes=$videoSizeBytes)"
}
