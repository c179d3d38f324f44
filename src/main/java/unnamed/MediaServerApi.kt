package unnamed

import okhttp3.OkHttpClient

/** A media-server provider whose playback reports go over [client] to the signed-in server. */
interface MediaServerApi : ApiEndpoints {
    val client: OkHttpClient

    /** The server address that [session] signed in to. */
    fun baseUrl(session: CollectorState): String = session.serverUrl
}
