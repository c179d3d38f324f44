package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi

class EpisodeMappingRepository(
    val metadataRepository: MetadataRepository,
    val tmdbApi: TmdbApi,
    val tmdbService: TmdbService,
)
