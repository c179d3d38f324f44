package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi

class TraktAuthService(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthDataStore: TraktAuthDataStore,
    val authSessionNoticeDataStore: AuthSessionNoticeDataStore,
)
