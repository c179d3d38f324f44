package unnamed

import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi

class DebridAvailabilityProbe(
    val torboxApi: TorboxApi,
    val premiumizeApi: PremiumizeApi,
)
