package unnamed

import com.sysalin.tv.data.remote.api.PremiumizeApi

class PremiumizeService(
    val api: PremiumizeApi,
)
