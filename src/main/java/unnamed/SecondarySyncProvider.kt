package unnamed

import okhttp3.OkHttpClient

class SecondarySyncProvider(val client: OkHttpClient, val callback: ConnectionCallback) : RemoteSyncProvider
