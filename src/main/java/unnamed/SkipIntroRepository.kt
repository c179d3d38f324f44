package unnamed

import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.IntroDbApi

class SkipIntroRepository(
    val introDbApi: IntroDbApi,
    val aniSkipApi: AniSkipApi,
    val animeSkipApi: AnimeSkipApi,
    val simklPublicClient: SimklPublicClient,
    val skipIntroSettingsDataStore: SkipIntroSettingsDataStore,
    val tmdbService: TmdbService,
)
