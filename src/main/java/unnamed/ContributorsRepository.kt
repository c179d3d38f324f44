package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.UniqueContributionsApi

class ContributorsRepository(
    val context: Context,
    val uniqueContributionsApi: UniqueContributionsApi,
    val uniqueContributionsToken: String,
)
