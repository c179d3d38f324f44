// Stand-in: the YouTube host that turns a video page into a stream can't be reached here; it answers "not available".
package unnamed

import okhttp3.OkHttpClient

/** Resolves YouTube trailer pages to playable stream URLs over [client]. */
class YouTubeStreamResolver(val client: OkHttpClient) {
    /** The stream of the video [videoId] at [quality]; null: not available. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun resolveStreamUrl(videoId: String, quality: String): String? = null
}
