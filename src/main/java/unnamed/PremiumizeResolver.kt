/*
 * Holds the debrid settings, the Premiumize API and the cache store, and declares nothing else.
 */
package unnamed

import com.sysalin.tv.data.remote.api.PremiumizeApi

class PremiumizeResolver(
    val debridSettingsStore: DebridSettingsStore,
    val premiumizeApi: PremiumizeApi,
    val premiumizeCacheStore: PremiumizeCacheStore,
)
