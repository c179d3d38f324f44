/*
 * A remote sync provider built from the HTTP client and connection callback it is given.
 */
package unnamed

import okhttp3.OkHttpClient

class SecondarySyncProvider(override val client: OkHttpClient, override val callback: ConnectionCallback) : RemoteSyncProvider
