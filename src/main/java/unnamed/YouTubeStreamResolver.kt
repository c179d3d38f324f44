package unnamed

import okhttp3.OkHttpClient

/** Resolves YouTube trailer pages to playable stream URLs over [client]. */
class YouTubeStreamResolver(val client: OkHttpClient)
