package unnamed

import com.sysalin.tv.data.remote.api.TorboxApi

class TorboxService(
    val api: TorboxApi,
)
