/*
 * Only holds a context, the Trakt API and the service that runs Trakt requests with the signed-in
 * account's token.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi

class TraktCommentsRepository(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
)
