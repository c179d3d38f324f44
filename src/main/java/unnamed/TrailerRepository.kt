package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TrailerApi

class TrailerRepository(
    val trailerApi: TrailerApi,
    val tmdbApi: TmdbApi,
    val trailerUrlCache: TrailerUrlCache,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val tmdbService: TmdbService,
    val trailerSettingsDataStore: TrailerSettingsDataStore,
)
