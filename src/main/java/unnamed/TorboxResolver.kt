/*
 * Holds the debrid settings, the TorBox API and a cache store, with no behavior.
 */
package unnamed

import com.sysalin.tv.data.remote.api.TorboxApi

class TorboxResolver(
    val debridSettingsStore: DebridSettingsStore,
    val torboxApi: TorboxApi,
    val torboxCacheStore: TorboxCacheStore,
)
