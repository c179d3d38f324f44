package unnamed

import okhttp3.OkHttpClient

class PrimarySyncProvider(val client: OkHttpClient, val callback: ConnectionCallback) : RemoteSyncProvider
