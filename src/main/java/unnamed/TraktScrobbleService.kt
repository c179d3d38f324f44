package unnamed

import com.sysalin.tv.data.remote.api.TraktApi

class TraktScrobbleService(
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val traktLibraryService: TraktLibraryService,
    val profileManager: ProfileManager,
)
