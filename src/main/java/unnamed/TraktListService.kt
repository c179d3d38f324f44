package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi

class TraktListService(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val profileManager: ProfileManager,
)
