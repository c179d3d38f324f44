/*
 * Downloads one subtitle through SubtitleFetcher.fetch and retries failures with growing pauses,
 * while coroutine cancellation passes straight through.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class SubtitleDownloadRetry(
    private val client: PlayerViewModel,
    private val url: String,
    private val mediaId: String,
    private val headers: Map<String, String>
) {
    suspend fun download(): Any? {
        // This stays null only if no attempt ran, which the fixed 0..2 range rules out.
        var lastError: Exception? = null
        // Three attempts in total, with pauses of 350 ms and then 700 ms.
        for (attempt in 0..2) {
            try {
                return SubtitleFetcher.fetch(client, url, mediaId, headers)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < 2) {
                    delay((attempt + 1) * 350L)
                }
            }
        }
        // Rethrows the last failure.
        throw lastError ?: IllegalStateException("Subtitle download failed")
    }
}
