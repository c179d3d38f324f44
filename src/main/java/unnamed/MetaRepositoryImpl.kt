package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi

class MetaRepositoryImpl(
    val context: Context,
    val addonApi: AddonApi,
    val addonRepository: AddonRepository,
    val addonResourceCache: AddonResourceCache,
)
