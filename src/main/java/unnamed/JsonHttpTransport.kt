package unnamed

import okhttp3.OkHttpClient

/** The HTTP transport of the Simkl API client. */
class JsonHttpTransport(val client: OkHttpClient)
