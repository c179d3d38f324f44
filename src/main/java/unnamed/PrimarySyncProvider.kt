/*
 * Supplies RemoteSyncProvider's client and callback through its constructor and declares nothing
 * else.
 */
package unnamed

import okhttp3.OkHttpClient

class PrimarySyncProvider(override val client: OkHttpClient, override val callback: ConnectionCallback) : RemoteSyncProvider
