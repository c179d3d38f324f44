package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi

class TmdbMetadataService(
    val tmdbApi: TmdbApi,
)
