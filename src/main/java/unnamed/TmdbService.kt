package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi

class TmdbService(
    val tmdbApi: TmdbApi,
)
