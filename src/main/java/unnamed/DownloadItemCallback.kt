package unnamed

/** Sets up one item of the download list. */
fun interface DownloadItemCallback {
    suspend fun configure(index: Int, item: Any?)
}
