package unnamed

import android.content.Context
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.remote.api.AddonApi

class StreamRepository2(
    val context: Context,
    val addonApi: AddonApi,
    val addonRepository: AddonRepository,
    val pluginManager: PluginManager,
    val profileManager: ProfileManager,
    val debridSettingsStore: DebridSettingsStore,
    val tmdbService: TmdbService,
    val streamCacheChecker: StreamCacheChecker,
    val debridAvailabilityChecker: DebridAvailabilityChecker,
    val streamResolver: StreamResolver,
)
