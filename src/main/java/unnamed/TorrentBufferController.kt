/*
 * Exposes player, device, trailer, torrent, addon and plugin-scraper state as flows, and writes
 * player settings through PlayerSettingsDataStore while keeping buffer size and connection count
 * inside the memory limit. Each method that touches buffering reads one settings snapshot with
 * first(), converts the stored size to whole GB and passes it through computeBufferRange, which
 * trims the buffer first and the connections second. When nothing needs trimming, the method makes
 * a single targeted setter call. Otherwise it writes size, connections and the changed option
 * together through updateSettings. Disabled or external players skip clamping entirely.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TorrentBufferController(
    val playerSettingsDataStore: PlayerSettingsDataStore,
    private val deviceLocalPlayerPreferences: DevicePlayerPreferences,
    trailerSettingsDataStore: TrailerSettingsDataStore,
    addonRepository: AddonRepository,
    pluginManager: PluginManager,
    val torrentSettings: TorrentSettings,
    val torrentService: TorrentService
) : ViewModel() {
    val playerSettings = playerSettingsDataStore.playerSettingsFlow
    val playerConfigFlow = playerSettingsDataStore.playerConfigFlow

    val devicePreferences = deviceLocalPlayerPreferences.transparentLetterboxFlow
    val deviceOptionsFlow = deviceLocalPlayerPreferences.tunneledSurfaceFillFlow
    val trailerSettings = trailerSettingsDataStore.trailerSettingsFlow
    val torrentSettingsFlow = torrentSettings.settings
    val cacheState = torrentService.cacheState
    val torrentState = torrentService.state
    /**
     * Any installed addon for which AppUtils.run { addon.asPublic() } yields null is dropped, so
     * this list can be shorter than the installed set.
     */
    val addonsFlow =
        addonRepository.addons.map { installedAddons -> installedAddons.mapNotNull { addon -> AppUtils.run { addon.asPublic() } } }

    /**
     * Emits once both plugin flows have emitted and again whenever either changes. While plugins
     * are disabled the list is empty, whatever each scraper's own enabled flag says.
     */
    val pluginScrapersFlow = combine(
        pluginManager.pluginsEnabled,
        pluginManager.scrapers
    ) { enabled, scrapers -> if (enabled) scrapers.filter { scraper -> scraper.enabled } else emptyList() }

    /**
     * Writes only these two settings.
     */
    suspend fun resetPlayerDefaults() {
        playerSettingsDataStore.setDecoderOption(DisplayMode.OFF)
        playerSettingsDataStore.setSpeedControl(false)
    }

    /**
     * setPreferExoPlayer is written before the checks, so it is stored even when buffering is off
     * or no clamping follows.
     */
    suspend fun adjustBufferSize() {
        playerSettingsDataStore.setPreferExoPlayer()
        val current = playerSettings.first()
        if (!current.bufferingEnabled || current.disabled || current.external) return
        // Default connection count used when buffering is enabled
        val connections = 50
        // The stored size divided by 1024 and rounded up gives whole GB, so 1500 becomes 2. A
        // trimmed result is written back as GB times 1024, and any fractional part is lost.
        val sizeGb = kotlin.math.ceil((current.sizeBytes / 1024.0)).toInt()
        // Example: 50 connections, 5 GB and a 4 GB limit give (50, 3), because a 3 GB buffer still
        // leaves room for 128 connections.
        val (clampedConnections, clampedSizeGb) = computeBufferRange(connections, sizeGb, current.cacheLimit)
        if (clampedConnections == connections && clampedSizeGb == sizeGb) return
        playerSettingsDataStore.updateSettings(maxConnections = clampedConnections, sizeBytes = clampedSizeGb * 1024)
    }

    suspend fun applyBooleanSetting(enabled: Boolean) {
        playerSettingsDataStore.setAutomaticBitrateMatching(enabled)
    }

    /**
     * Unlike adjustBufferSize, this clamps the requested connection count instead of the fixed 50.
     */
    suspend fun setCacheSizeLimit(connections: Int) {
        val current = playerSettings.first()
        // When buffering is off, disabled or external, the request is stored as given, with no
        // limit check.
        if (!current.bufferingEnabled || current.disabled || current.external) {
            playerSettingsDataStore.setAdvancedBufferAllocation(connections)
            return
        }
        val sizeGb = kotlin.math.ceil((current.sizeBytes / 1024.0)).toInt()
        val (newConnections, newSizeGb) = computeBufferRange(connections, sizeGb, current.cacheLimit)
        // A request that fits goes to setAdvancedBufferAllocation. Otherwise the trimmed count and
        // size go through updateSettings instead, and setAdvancedBufferAllocation is not called.
        if (newConnections == connections && newSizeGb == sizeGb) {
            playerSettingsDataStore.setAdvancedBufferAllocation(connections)
            return
        }
        playerSettingsDataStore.updateSettings(maxConnections = newConnections, sizeBytes = newSizeGb * 1024)
    }

    suspend fun setBufferSize(sizeMb: Int) {
        playerSettingsDataStore.setBufferMaxSizeMb(sizeMb)
    }

    suspend fun setDolbyVisionMode(mode: DolbyVisionProfile) {
        playerSettingsDataStore.setDolbyVisionProfile(mode)
        // Any profile other than DV81_LIBDOVI also resets the fallback to -1. Choosing
        // DV81_LIBDOVI leaves the stored fallback unchanged.
        if (mode != DolbyVisionProfile.DV81_LIBDOVI) {
            playerSettingsDataStore.setDolbyVisionFallback(-1)
        }
    }

    suspend fun clampCacheSize(inputMb: Int) {
        val current = playerSettings.first()
        if (current.disabled || current.external) {
            playerSettingsDataStore.setMaxCacheSize(inputMb)
            return
        }
        // A stored connection count of zero or less counts as 50, here and in the methods below.
        val rawCurrent = current.bufferConfig.maxConnections.let { if (it <= 0) 50 else it }
        val clamped = clampBuffer(rawCurrent, current.cacheLimit)
        // With 50 connections and a 4 GB limit the cap is 3 GB, so an input of 5000 MB is stored
        // as 3072 while 2000 is kept. bufferingEnabled is not checked here, only disabled and
        // external.
        val clampedMb = inputMb.coerceAtMost(clamped * 1024)
        playerSettingsDataStore.setMaxCacheSize(clampedMb)
    }

    suspend fun updateCacheLimit(limitGb: Int) {
        val current = playerSettings.first()
        if (current.disabled || current.external) {
            playerSettingsDataStore.setBufferTimeoutSec(limitGb)
            return
        }
        // Raising or keeping the limit never needs a smaller size, so it is stored without clamping.
        if (limitGb >= current.cacheLimit) {
            playerSettingsDataStore.setBufferTimeoutSec(limitGb)
            return
        }
        val rawCurrent = current.bufferConfig.maxConnections.let { if (it <= 0) 50 else it }
        val currentGb = kotlin.math.ceil((current.sizeBytes / 1024.0)).toInt()
        // Example: 50 connections, 3 GB and a new limit of 2 give clampBuffer 1, so (50, 1).
        // maxConnections is then passed as null and the size is written as 1024.
        val (newConnections, newGb) = computeBufferRange(rawCurrent, currentGb, limitGb)
        // If the lower limit still fits the current pair, only the limit is stored.
        if (newGb == currentGb && newConnections == rawCurrent) {
            playerSettingsDataStore.setBufferTimeoutSec(limitGb)
            return
        }
        // The size and connections are clamped against the new, lower limit, and written together.
        playerSettingsDataStore.updateSettings(
            maxConnections = if (newConnections != rawCurrent) newConnections else null,
            sizeBytes = newGb * 1024,
            cacheLimit = limitGb
        )
    }

    /**
     * This setter and the ones down to setOptionFlag each forward their argument to one store
     * method, with no check or clamping.
     */
    suspend fun setHardwareOption(value: Boolean) {
        playerSettingsDataStore.setVideoOutOption(value)
    }

    suspend fun setStringOption(value: String) {
        playerSettingsDataStore.setHdrMode(value)
    }

    suspend fun setAudioPreference(value: AudioPreference) {
        playerSettingsDataStore.setSurroundSound(value)
    }

    suspend fun setFlagOption(value: Boolean) {
        playerSettingsDataStore.setPiPEnabled(value)
    }

    suspend fun setTextOption(value: String) {
        playerSettingsDataStore.setUpscalingMode(value)
    }

    suspend fun setOptionFlag(value: Boolean) {
        playerSettingsDataStore.setHwdecEnabled(value)
    }

    suspend fun adjustBufferForBitrate(toggle: Boolean) {
        // Turning the option off writes false alone, without reading or clamping anything.
        if (!toggle) {
            playerSettingsDataStore.setPreloadNextEpisode(false)
            return
        }
        val current = playerSettings.first()
        if (current.disabled || current.external) {
            playerSettingsDataStore.setPreloadNextEpisode(true)
            return
        }
        val rawConnections = current.bufferConfig.maxConnections.let { if (it <= 0) 50 else it }
        val rawSizeMb = kotlin.math.ceil((current.sizeBytes / 1024.0)).toInt()
        val (newConnections, newSizeMb) = computeBufferRange(rawConnections, rawSizeMb, current.cacheLimit)
        if (newConnections == rawConnections && newSizeMb == rawSizeMb) {
            playerSettingsDataStore.setPreloadNextEpisode(true)
            return
        }
        // Connections are passed as null when unchanged, while the size is always written.
        playerSettingsDataStore.updateSettings(
            maxConnections = if (newConnections != rawConnections) newConnections else null,
            preloadNextEpisode = true,
            sizeBytes = newSizeMb * 1024
        )
    }
}

/** Memory that each parallel connection takes, in MB. */
private const val CONNECTION_MB = 8

/**
 * The largest buffer, in GB, that fits beside [connections] connections within the memory limit
 * [limitGb]; never less than 1.
 */
fun clampBuffer(connections: Int, limitGb: Int): Int =
    ((limitGb * 1024 - connections * CONNECTION_MB) / 1024).coerceAtLeast(1)

/**
 * The connection count and buffer size (GB) brought within the memory limit [limitGb]: the buffer
 * is cut first, then the connections, to at least one each.
 */
fun computeBufferRange(connections: Int, sizeGb: Int, limitGb: Int): Pair<Int, Int> {
    // The buffer is capped first. clampBuffer reserves CONNECTION_MB per connection and integer
    // division rounds down, so 50 connections under a 4 GB limit allow 3 GB. A sizeGb already
    // below the cap, including 0, is kept.
    val size = sizeGb.coerceAtMost(clampBuffer(connections, limitGb))
    // Connections then get whatever the chosen buffer leaves. Under a 1 GB limit that is 0, which
    // is raised to 1, so (50, 5, 1) becomes (1, 1).
    val maxConnections = ((limitGb * 1024 - size * 1024) / CONNECTION_MB).coerceAtLeast(1)
    // The count is only ever lowered here, never raised up to maxConnections.
    return connections.coerceAtMost(maxConnections) to size
}
