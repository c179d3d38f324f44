package unnamed

import okhttp3.OkHttpClient

/** A kind of media server: the HTTP client and device identity its connections use. */
interface RemoteSyncProvider {
    val client: OkHttpClient
    val callback: ConnectionCallback
}
