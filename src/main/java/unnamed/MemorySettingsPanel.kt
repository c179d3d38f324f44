/*
 * Builds the Compose screen for playback memory settings: buffer lengths, a memory cap, disk cache
 * size and in-memory cache size, plus a bar that shows the estimated memory use.
 * MemorySettingsContent is the entry point. It wraps onUpdate into onMemoryUpdate, which also
 * fires the memory-changed callback, and passes one or the other down to the private sections. No
 * control hands back a finished value: each passes a transform that copies the PlaybackSettings it
 * is given, so the caller decides when to apply it. MemoryLimitSection and MemoryUsageBar work out
 * the cache RAM the same way: the cache size is rounded up to whole MB, capped at maxCacheMb and
 * multiplied by the stream count plus two.
 */
package unnamed

import com.sysalin.tv.R
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlin.math.ceil

// Cache Size options (KB, label)
private val cacheSizeOptions: List<Pair<Int, String>> = listOf(
    256 to "256 KB",
    512 to "512 KB",
    1024 to "1 MB",
    2048 to "2 MB",
    4096 to "4 MB",
    8192 to "8 MB",
    16384 to "16 MB",
    24 * 1024 to "24 MB",
    32 * 1024 to "32 MB",
    48 * 1024 to "48 MB",
    64 * 1024 to "64 MB",
    96 * 1024 to "96 MB",
    128 * 1024 to "128 MB",
)

/**
 * Takes two update callbacks. Buffer-length sliders use onUpdate, while the limiter switch, the
 * memory cap slider, the extended-range switch and the reset button use onMemorySettingChanged. As
 * a result, only the second group triggers the caller's memory notification.
 */
@Composable
private fun MemoryLimitSection(
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onMemorySettingChanged: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
) {
    val context = LocalContext.current
    val buffer = settings.bufferConfig
    val useSystemLimiter = settings.useSystemLimiter
    val isTv = settings.tvMode
    // TV mode widens both buffer sliders. For example, on TV they run from 5 to 1200 s in 10 s
    // steps, and on mobile from 5 to 120 s in 5 s steps.
    val maxSec = if (isTv) 1200 else 120  // tv: 20min max, mobile: 2min max
    val stepSec = if (isTv) 10 else 5     // tv: 10s step, mobile: 5s step

    SectionHeader(text = StringResources.string(R.string.settings_memory_limit_section))

    // ── Sliding Window warning (always visible) ──
    SettingsNote(
        text = StringResources.string(R.string.settings_playback_memory_warning_sliding),
        style = AppStyleWarning.Warning,
    )

    // ── Minimum Buffer ──
    val minBufferSec = buffer.minBufferMs / 1000
    SliderSetting(
        title = StringResources.string(R.string.settings_playback_min_buffer_ms),
        value = minBufferSec,
        valueLabel = "${minBufferSec}s",
        min = 5,
        max = maxSec,
        step = stepSec,
        onChange = { sec ->
            onUpdate {
                // The comparison reads it.bufferConfig, the settings at the moment the transform
                // is applied. A minimum of 40 s over a stored 30 s maximum stores both as 40000
                // ms.
                it.copy(
                    bufferConfig = it.bufferConfig.copy(
                        minBufferMs = sec * 1000,
                        maxBufferMs = maxOf(it.bufferConfig.maxBufferMs, sec * 1000),
                    )
                )
            }
        },
        description = StringResources.string(R.string.settings_playback_min_buffer_ms_desc),
    )

    // ── Maximum Buffer ──
    val maxBufferSec = buffer.maxBufferMs / 1000
    // Equal to the minimum buffer gets its own label
    val maxBufferLabel = if (maxBufferSec == minBufferSec) {
        // This takes the value-max string resource with the seconds as its argument.
        StringResources.format(R.string.settings_playback_max_buffer_value_max, maxBufferSec)
    } else {
        "${maxBufferSec}s"
    }
    SliderSetting(
        title = StringResources.string(R.string.settings_playback_max_buffer_ms),
        value = maxBufferSec,
        valueLabel = maxBufferLabel,
        min = 5,
        max = maxSec,
        step = stepSec,
        onChange = { sec ->
            onUpdate {
                // The stored maximum never falls below the current minimum: with a 30s minimum,
                // moving this slider to 10s still stores 30000 ms. Raising the minimum above the
                // maximum raises the maximum with it.
                it.copy(bufferConfig = it.bufferConfig.copy(maxBufferMs = maxOf(sec, minBufferSec) * 1000))
            }
        },
        description = StringResources.string(R.string.settings_playback_max_buffer_ms_desc),
    )

    // ── Initial Buffer — before playback starts ──
    val initialSec = buffer.initialBufferMs / 1000
    // The initial buffer has its own 1..60 s range and is not tied to the minimum or maximum
    // buffer.
    SliderSetting(
        title = StringResources.string(R.string.settings_playback_initial_buffer_ms),
        value = initialSec,
        valueLabel = "${initialSec}s",
        min = 1,
        max = 60,
        step = 1,
        onChange = { sec ->
            onUpdate { it.copy(bufferConfig = it.bufferConfig.copy(initialBufferMs = sec * 1000)) }
        },
        description = StringResources.string(R.string.settings_playback_initial_buffer_ms_desc),
    )

    // ── Rebuffer Buffer — after buffer completely runs out ──
    val rebufferSec = buffer.rebufferMs / 1000
    // The rebuffer value is also independent of the other buffer limits, with a range of 1..120 s.
    SliderSetting(
        title = StringResources.string(R.string.settings_playback_rebuffer_buffer_ms),
        value = rebufferSec,
        valueLabel = "${rebufferSec}s",
        min = 1,
        max = 120,
        step = 1,
        onChange = { sec ->
            onUpdate { it.copy(bufferConfig = it.bufferConfig.copy(rebufferMs = sec * 1000)) }
        },
        description = StringResources.string(R.string.settings_playback_rebuffer_buffer_ms_desc),
    )

    // ── Back Buffer ──
    val backBufferMs = buffer.backBufferMs
    val backBufferSec = backBufferMs / 1000
    // A zero back buffer is allowed here, and it hides the RAM estimate below.
    SliderSetting(
        title = StringResources.string(R.string.settings_playback_back_buffer_ms),
        value = backBufferSec,
        valueLabel = "${backBufferSec}s",
        min = 0,
        max = 120,
        step = 5,
        onChange = { sec ->
            onUpdate { it.copy(bufferConfig = it.bufferConfig.copy(backBufferMs = sec * 1000)) }
        },
        description = StringResources.string(R.string.settings_playback_back_buffer_ms_desc),
    )

    // ── Back Buffer estimated RAM ──
    if (backBufferMs > 0 && buffer.maxBufferMs > 0) {
        // A stored cap of zero or less falls back to 50 MB for the estimate.
        val capMb = buffer.memoryCapMb.takeIf { it > 0 } ?: 50
        // The estimate scales the cap by the back buffer's share of the maximum buffer. For
        // example, a 200 MB cap with 30000 ms back and 60000 ms max gives 100 MB. The product is
        // taken in Long so the millisecond values cannot overflow Int, and the guard above keeps
        // maxBufferMs from being zero.
        SettingsNote(
            text = StringResources.format(
                R.string.settings_playback_back_buffer_estimate,
                (capMb.toLong() * backBufferMs / buffer.maxBufferMs).toInt(),
            ),
        )
    }

    // ── System limiter ──
    SwitchRow(
        title = StringResources.string(R.string.settings_playback_use_system_limiter),
        subtitle = StringResources.string(R.string.settings_playback_use_system_limiter_desc),
        checked = settings.useSystemLimiter,
        onCheckedChange = {
            onMemorySettingChanged { it.copy(useSystemLimiter = !settings.useSystemLimiter) }
        },
    )

    // ── Memory Cap slider ──
    val cacheEnabled = settings.useOldCache && settings.useCache
    // The cache size is rounded up to whole MB and then capped. For example, 1536 KB becomes 2 MB.
    val maxStreamsLimit = ceil(settings.cacheSizeKb / 1024.0).toInt()
        .coerceAtMost(AddonUtilsKt.memoryLimits().maxCacheMb)
    // The cache RAM counts two blocks beyond the stream limit: 2 MB with 4 streams gives 12 MB. It
    // is zero unless both useOldCache and useCache are set.
    val cacheRam = if (cacheEnabled) maxStreamsLimit * (settings.maxSimultaneousStreams + 2) else 0
    // Mobile limits leave room for the cache and are rounded down to 25 MB steps
    val recommendedMb = if (isTv) {
        SettingsComponents3.recommendedMemoryMb(context)
    } else {
        ((AddonUtilsKt.memoryLimits().baseMemoryMb - cacheRam) / 25 * 25).coerceIn(25, 4096)
    }
    // On mobile the hard limit is 125% of the base minus the cache RAM. For example, 300 MB base
    // gives 375 − 12 = 363, which rounds down to 350 MB.
    val maxCapMb = if (isTv) {
        SettingsComponents3.maxMemoryMb(context)
    } else {
        (((AddonUtilsKt.memoryLimits().baseMemoryMb * 1.25f).toInt() - cacheRam) / 25 * 25).coerceIn(25, 4096)
    }
    // Extended range replaces the device-derived maximum with a fixed 2048 MB.
    val sliderMax = if (settings.extendedMemoryRange) 2048 else maxCapMb
    // The floor is 50 MB unless the slider maximum is lower, which keeps the range from being
    // empty.
    val minCapMb = 50.coerceAtMost(sliderMax)
    // On TV with the system limiter on, the slider shows the recommended value and ignores the
    // stored cap. Otherwise the stored cap (50 MB when unset) is clamped into the slider range.
    val currentCap = if (isTv && useSystemLimiter) {
        recommendedMb
    } else {
        (buffer.memoryCapMb.takeIf { it > 0 } ?: 50).coerceIn(minCapMb, sliderMax)
    }
    // The stream share never drops below 25 MB. For example, a 200 MB cap with 12 MB cache RAM
    // gives 188, labelled "188+12 MB" on TV.
    val streamCap = (currentCap - cacheRam).coerceAtLeast(25)
    val capLabel = if (isTv && cacheEnabled && cacheRam > 0) "$streamCap+$cacheRam MB" else "$currentCap MB"
    SliderSetting(
        title = StringResources.string(R.string.settings_playback_memory_cap),
        value = currentCap,
        valueLabel = capLabel,
        min = minCapMb,
        max = sliderMax,
        step = 25,
        onChange = { mb ->
            onMemorySettingChanged { it.copy(bufferConfig = it.bufferConfig.copy(memoryCapMb = mb)) }
        },
        description = StringResources.string(R.string.settings_playback_memory_cap_desc),
        enabled = !useSystemLimiter,
    )
    // When the limiter is on, this note appears and the slider above is disabled.
    if (useSystemLimiter) {
        SettingsNote(
            text = StringResources.string(R.string.settings_playback_memory_cap_classic_info),
        )
    }
    // currentCap can only exceed maxCapMb when extended range is on, because otherwise it was
    // clamped to maxCapMb. So the danger style appears only in extended range.
    if (!useSystemLimiter && currentCap > recommendedMb) {
        val exceedsMax = currentCap > maxCapMb
        val capWarning = if (exceedsMax) {
            StringResources.format(R.string.settings_playback_memory_cap_over_max, maxCapMb)
        } else {
            StringResources.format(R.string.settings_playback_memory_cap_over_recommended, recommendedMb)
        }
        SettingsNote(
            text = capWarning,
            style = if (exceedsMax) AppStyleWarning.Danger else AppStyleWarning.Warning,
        )
    }

    // ── Extended memory range ──
    SwitchRow(
        title = StringResources.string(R.string.settings_playback_memory_calculate),
        subtitle = StringResources.string(R.string.settings_playback_memory_calculate_desc),
        checked = settings.extendedMemoryRange,
        onCheckedChange = {
            onMemorySettingChanged { it.copy(extendedMemoryRange = !settings.extendedMemoryRange) }
        },
        enabled = !useSystemLimiter,
    )

    // The reset replaces only bufferConfig with the defaults of a fresh PlaybackSettings. The
    // limiter and extended-range flags keep their values.
    SettingsButton(
        text = StringResources.string(R.string.settings_section_end),
        onClick = {
            onMemorySettingChanged { it.copy(bufferConfig = PlaybackSettings().bufferConfig) }
        },
    )
}

/**
 * Disk cache section.
 */
@Composable
private fun DiskCacheSection(
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
) {
    val context = LocalContext.current
    SwitchRow(
        title = StringResources.string(R.string.settings_premiumize_disk_cache),
        subtitle = StringResources.string(R.string.settings_premiumize_disk_cache_desc),
        checked = settings.diskCacheEnabled,
        onCheckedChange = {
            onUpdate { it.copy(diskCacheEnabled = !settings.diskCacheEnabled) }
        },
        highlighted = true,
    )
    // With disk cache off, the early return hides every remaining control and note.
    if (!settings.diskCacheEnabled) return

    val isAuto = settings.diskCacheMode == DiskCacheMode.AUTO
    SwitchRow(
        title = StringResources.string(R.string.settings_premiumize_disk_cache_auto),
        subtitle = StringResources.string(R.string.settings_premiumize_disk_cache_auto_desc),
        checked = isAuto,
        onCheckedChange = {
            onUpdate { it.copy(diskCacheMode = if (isAuto) DiskCacheMode.MANUAL else DiskCacheMode.AUTO) }
        },
        modifier = Modifier.padding(start = Dimens.indent),
    )
    // Use FREE space (not total), floor to 100 MB minimum
    val freeSpaceBytes = context.cacheDir.usableSpace.coerceAtLeast(0L)
    // Bytes are converted to whole MiB, and any remainder is dropped.
    val freeSpaceMb = freeSpaceBytes.coerceAtLeast(0L) / (1024L * 1024L)
    // With more than 1024 MB free, 1024 MB is kept spare. Otherwise 80% is used, with a floor of
    // 100 MB and a ceiling of 65536 MB. Examples: 5000 free gives 3976; 500 free gives 400; 80
    // free gives 100.
    val maxDiskLimitMb = minOf(
        65536L,
        (if (freeSpaceMb > 1024L) freeSpaceMb - 1024L else freeSpaceMb * 8L / 10L)
            .coerceAtLeast(100L), // ≥100MB
    ).toInt()
    if (!isAuto) {
        // maxDiskLimitMb is at least 100, so this range is never empty. A stored size outside it
        // is shown clamped but is only rewritten when the slider moves.
        val diskSizeMb = settings.diskCacheSizeMb.coerceIn(100, maxDiskLimitMb)
        SliderSetting(
            title = StringResources.string(R.string.settings_premiumize_disk_cache_size),
            value = diskSizeMb,
            valueLabel = "$diskSizeMb MB",
            min = 100,
            max = maxDiskLimitMb,
            step = 50,
            onChange = { mb ->
                onUpdate { it.copy(diskCacheSizeMb = mb) }
            },
            description = StringResources.string(R.string.settings_premiumize_disk_cache_size_desc),
        )
    }
    // The description's tier text runs from the fixed 100 MB floor to the limit computed above.
    val dtLabel = StringResources.format(R.string.settings_dt_tier, 100, maxDiskLimitMb)
    val autoDesc = StringResources.string(R.string.settings_dt_auto_desc)
    val totalLabel = StringResources.format(R.string.settings_dt_total, 1024)
    // Free space is converted with 1024³ bytes per GB. Ten GB or more shows no decimals, 1–10 GB
    // shows one decimal, and below 1 GB the value shows in MB. For example, half a GB shows as 512
    // MB.
    val freeSpaceGb = freeSpaceBytes.toDouble() / 1.073741824E9
    val sizeLabel = if (freeSpaceGb >= 10.0) {
        StringResources.format(R.string.size_gb, String.format("%.0f", freeSpaceGb))
    } else if (freeSpaceGb >= 1.0) {
        StringResources.format(R.string.size_gb, String.format("%.1f", freeSpaceGb))
    } else {
        StringResources.format(R.string.size_mb, String.format("%.0f", freeSpaceBytes.toDouble() / 1048576.0))
    }
    val devLimit = StringResources.format(R.string.settings_dt_limit_label, sizeLabel)
    val devSuffix = StringResources.string(R.string.settings_dt_device_suffix)
    // The parts are joined with single spaces. In auto mode the device-limit and suffix parts are
    // left out.
    val desc = buildString {
        append(dtLabel)
        append(" ")
        append(autoDesc)
        append(" ")
        append(totalLabel)
        if (!isAuto) {
            append(" ")
            append(devLimit)
            append(" ")
            append(devSuffix)
        }
    }
    SettingsNote(text = desc)
    SettingsNote(
        text = StringResources.string(R.string.settings_premiumize_proxy_warning),
        style = AppStyleWarning.Warning,
    )
}

/**
 * Cache Size section.
 */
@Composable
private fun CacheSizeSection(
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit
) {
    val isTv = settings.tvMode
    SwitchRow(
        title = StringResources.string(R.string.settings_playback_use_cache),
        subtitle = StringResources.string(R.string.settings_playback_use_cache_desc),
        checked = settings.useCache,
        onCheckedChange = {
            onUpdate { it.copy(useCache = !settings.useCache) }
        }
    )

    // Both sliders appear only while useCache is on. The reset button below is always shown.
    if (settings.useCache) {
        val streams = settings.maxSimultaneousStreams
        // TV allows 2..16 streams and mobile 2..4. A stored count outside that range is passed
        // as-is.
        SliderSetting(
            title = StringResources.string(R.string.settings_playback_max_simultaneous_streams),
            value = streams,
            valueLabel = streams.toString(),
            min = 2,
            max = if (isTv) 16 else 4,
            step = 1,
            onChange = { count ->
                onUpdate { it.copy(maxSimultaneousStreams = count) }
            },
            description = StringResources.string(R.string.settings_playback_max_simultaneous_streams_desc)
        )
        // The limit is in MB. TV uses the global maxCacheMb, while mobile passes the memory cap
        // (50 when unset) and the stream count to maxCacheMbFor.
        val maxStreamsLimit = if (isTv) AddonUtilsKt.memoryLimits().maxCacheMb
            else AddonUtilsKt.maxCacheMbFor((settings.bufferConfig.memoryCapMb.takeIf { it > 0 } ?: 50), settings.maxSimultaneousStreams)
        // Options are kept up to the limit converted to KB. A limit of 8 MB keeps the six options
        // up to 8192 KB.
        val availableOptions = cacheSizeOptions.filter { (kb, _) -> kb <= maxStreamsLimit * 1024 }
        val currentCacheKb = settings.cacheSizeKb
        // The slider moves over list indexes, not KB values. A stored size that is not listed
        // gives index 0.
        val closestIndex = availableOptions.indexOfFirst { it.first == currentCacheKb }.coerceAtLeast(0)
        // The fallback label is used only when no option fits the limit, so the list is empty.
        val mobileLabel = availableOptions.getOrNull(closestIndex)?.let { it.second } ?: "${currentCacheKb / 1024} MB"
        SliderSetting(
            title = StringResources.string(R.string.settings_playback_cache_size),
            value = closestIndex,
            valueLabel = mobileLabel,
            min = 0,
            max = (availableOptions.size - 1).coerceAtLeast(0),
            step = 1,
            onChange = { index ->
                availableOptions.getOrNull(index)?.let { option ->
                    onUpdate { it.copy(cacheSizeKb = option.first) }
                }
            },
            description = StringResources.string(R.string.settings_playback_cache_size_desc)
        )
    }

    // The reset restores only the stream count and cache size. useCache keeps its value.
    SettingsButton(
        text = StringResources.string(R.string.settings_section_end),
        onClick = {
            onUpdate {
                val defaults = PlaybackSettings()
                it.copy(
                    maxSimultaneousStreams = defaults.maxSimultaneousStreams,
                    cacheSizeKb = defaults.cacheSizeKb,
                )
            }
        },
    )
}

/**
 * onMemorySettingChanged here takes no arguments. The inner sections receive the wrapped
 * onMemoryUpdate in its place.
 */
@Composable
fun MemorySettingsContent(
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onMemorySettingChanged: () -> Unit,
) {
    // Updates that affect memory limits also notify onMemorySettingChanged
    val onMemoryUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit = { transform ->
        onUpdate(transform)
        onMemorySettingChanged()
    }
    val context = LocalContext.current

    // ── TV mode toggle ──
    val isTvBuildSafe = Build.VERSION.SDK_INT >= 26
    // The warning flag lives only in composition and is never set back to false while this stays
    // composed.
    var showApiWarning by remember { mutableStateOf(false) }
    SwitchRow(
        title = StringResources.string(R.string.settings_playback_tv_mode),
        subtitle = StringResources.string(R.string.settings_playback_tv_mode_desc),
        checked = isTvBuildSafe && settings.tvMode,
        onCheckedChange = {
            if (isTvBuildSafe) {
                onMemoryUpdate { it.copy(tvMode = !settings.tvMode) }
            } else {
                showApiWarning = true
            }
        },
    )
    if (!isTvBuildSafe && showApiWarning) {
        SettingsNote(
            text = StringResources.string(R.string.settings_playback_tv_mode_api_warning),
            style = AppStyleWarning.Danger,
        )
    } else if (isTvBuildSafe && settings.tvMode) {
        val totalRamBytes = SettingsComponents3.totalRamBytes(context)
        // The thresholds sit between nominal sizes, so 3.5 GiB maps to "4 GB". A total of zero or
        // less maps to "Unknown".
        val ramGbLabel = when {
            totalRamBytes <= 0 -> "Unknown"
            totalRamBytes < 1.15 * 1024.0 * 1024 * 1024 -> "1 GB"
            totalRamBytes < 1.45 * 1024.0 * 1024 * 1024 -> "1.5 GB"
            totalRamBytes < 2.3 * 1024.0 * 1024 * 1024 -> "2 GB"
            totalRamBytes < 3.2 * 1024.0 * 1024 * 1024 -> "3 GB"
            totalRamBytes < 4.8 * 1024.0 * 1024 * 1024 -> "4 GB"
            totalRamBytes < 6.8 * 1024.0 * 1024 * 1024 -> "6 GB"
            totalRamBytes < 9.6 * 1024.0 * 1024 * 1024 -> "8 GB"
            totalRamBytes < 13.8 * 1024.0 * 1024 * 1024 -> "12 GB"
            else -> "16 GB"
        }
        SettingsNote(
            text = StringResources.format(R.string.settings_playback_tv_info, ramGbLabel, SettingsComponents3.recommendedMemoryMb(context)),
        )
    }
    // ── Sliding Window toggle ──
    SwitchRow(
        title = StringResources.string(R.string.settings_playback_sliding_window),
        subtitle = StringResources.string(R.string.settings_playback_sliding_window_desc),
        checked = settings.slidingWindowEnabled,
        onCheckedChange = {
            onMemoryUpdate { it.copy(slidingWindowEnabled = !settings.slidingWindowEnabled) }
        },
    )
    if (settings.slidingWindowEnabled) {
        // The buffer sliders get the plain onUpdate and the memory controls get onMemoryUpdate.
        MemoryLimitSection(settings, onUpdate, onMemoryUpdate)
    }

    // ── Disk Cache ──
    SectionHeader(text = StringResources.string(R.string.settings_premiumize_disk_cache_group))
    // Disk cache changes go through onUpdate and do not fire the memory notification.
    DiskCacheSection(settings, onUpdate)

    // ── Cache Size ──
    SectionHeader(text = StringResources.string(R.string.settings_section_cache))
    SwitchRow(
        title = StringResources.string(R.string.settings_playback_use_old_cache),
        subtitle = StringResources.string(R.string.settings_playback_use_old_cache_desc),
        checked = settings.useOldCache,
        onCheckedChange = {
            onUpdate { it.copy(useOldCache = !settings.useOldCache) }
        },
    )
    if (settings.useOldCache) {
        // The cache section gets onMemoryUpdate, because the cache size and stream count feed the
        // cache RAM used in the memory figures.
        CacheSizeSection(settings, onMemoryUpdate)
    }
}

/**
 * Shows the estimated memory use against the device limit, colored by how close it is.
 */
@Composable
fun MemoryUsageBar(settings: PlaybackSettings) {
    val context = LocalContext.current
    val isTv = settings.tvMode
    val limit = settings.maxSimultaneousStreams
    val buffer = settings.bufferConfig
    val useSystemLimiter = settings.useSystemLimiter
    val useSlidingWindow = settings.slidingWindowEnabled

    // On TV, the recommended value is used unless the sliding window is on and the limiter is off,
    // in which case the stored cap applies. Off TV with the sliding window on, it is the base
    // memory or the stored cap. Otherwise it is 50 MB.
    val memLimitMb = when {
        isTv -> if (!useSlidingWindow || useSystemLimiter) {
            SettingsComponents3.recommendedMemoryMb(context)
        } else {
            buffer.memoryCapMb.takeIf { it > 0 } ?: 50
        }
        useSlidingWindow -> if (useSystemLimiter) {
            AddonUtilsKt.memoryLimits().baseMemoryMb
        } else {
            buffer.memoryCapMb.takeIf { it > 0 } ?: 50
        }
        else -> 50
    }

    val cacheEnabled = settings.useOldCache && settings.useCache
    val maxStreams = ceil(settings.cacheSizeKb / 1024.0).toInt()
        .coerceAtMost(AddonUtilsKt.memoryLimits().maxCacheMb)
    // This is the same cache RAM as in MemoryLimitSection. For example, 4 streams with a 2 MB
    // cache gives 12 MB.
    val bSize2 = if (cacheEnabled) (limit + 2) * maxStreams else 0
    // displayCap: what stream loads first use
    val displayCap = if (isTv) memLimitMb else AddonUtilsKt.effectiveMemoryMb(memLimitMb, limit, maxStreams, cacheEnabled)
    val recommendedMb = if (isTv) SettingsComponents3.recommendedMemoryMb(context) else AddonUtilsKt.memoryLimits().baseMemoryMb
    val maxMemMb = if (isTv) SettingsComponents3.maxMemoryMb(context) else (AddonUtilsKt.memoryLimits().baseMemoryMb * 1.25f).toInt()

    // Color: first stream > threshold
    val statusValue = when {
        // The checks run in order, so a value above both limits gets danger, not warning.
        displayCap > maxMemMb -> MemoryStatus.DANGER
        displayCap > recommendedMb -> MemoryStatus.WARNING
        else -> MemoryStatus.SAFE
    }
    val statusColor = when (statusValue) {
        MemoryStatus.SAFE -> StatusColors.Safe
        MemoryStatus.WARNING -> Color(0xFFFF9800)
        MemoryStatus.DANGER -> Color(0xFFF44336)
    }

    val streamCap = (memLimitMb - bSize2).coerceAtLeast(25)
    val limitLabel = StringResources.format(R.string.settings_playback_memory_usage, displayCap, maxMemMb)
    // On TV with cache, split the value into stream and cache parts
    val memLabel = if (isTv && cacheEnabled && bSize2 > 0) {
        limitLabel
            .replace("$displayCap / $maxMemMb", "$displayCap($streamCap+$bSize2)/$maxMemMb")
            .replace("$displayCap /", "$displayCap($streamCap+$bSize2)/")
    } else {
        limitLabel
    }

    val backgroundColor = LocalAppColors.current.surface
    // The border reuses the status color at 35% alpha, and the text uses it at full strength.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(10.dp))
            .border(Dimens.borderWidth, statusColor.copy(alpha = 0.35f), RoundedCornerShape(10.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Text(
            text = memLabel,
            color = statusColor,
            style = LocalAppTypography.current.bodySmall,
        )
    }
}
