package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.SupportersApi

class SupportersRepository(
    val context: Context,
    val supportersApi: SupportersApi,
)
