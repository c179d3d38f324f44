/*
 * Holds the debrid settings store, the Real-Debrid API and its cache store.
 */
package unnamed

import com.sysalin.tv.data.remote.api.RealDebridApi

class RealDebridResolver(
    val debridSettingsStore: DebridSettingsStore,
    val realDebridApi: RealDebridApi,
    val realDebridCacheStore: RealDebridCacheStore,
)
