package unnamed

import com.sysalin.tv.data.remote.api.TraktApi

class TraktProgressService(
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val metadataRepository: MetadataRepository,
)
