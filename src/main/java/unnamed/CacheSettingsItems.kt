/*
 * Draws one row of a cache and buffer settings list, picked by index, from a snapshot of
 * PlayerSettings. Each branch reads the settings, works out display values and slider bounds, and
 * hands user edits to onChange. Where the stored unit differs from the shown one, the row converts
 * before calling onChange: preset position to KB, seconds to milliseconds, and a switch state to
 * BufferMode. Index 6 builds the memory limit from heap or physical RAM, the pause buffer and the
 * ceiling, and shows captions or warnings. Indices 0 to 13 each have their own row, and any other
 * index shows the preload count slider.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Serves as a composable item lambda for a lazy list. What onChange receives depends on the row: a
 * KB or millisecond Int for converted sliders, the raw slider value for other sliders, whatever
 * SwitchRow reports for switches, and a BufferMode for index 9.
 */
class CacheSettingsItems(
    val settings: PlayerSettings,
    val onChange: (Any?) -> Unit,
    val index: Int,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The LazyItemScope argument is never read, so only index decides what is drawn.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val index = this.index
        val modifier: Modifier = Modifier
        val onChange = this.onChange
        val settings = this.settings
        when (index) {
            0 -> {
                // The heap figure is memoryLimitMb when it is positive and 150 otherwise. With
                // truePhysicalRam set, the fixed MemoryLimits.maxTrackCacheMb replaces the result
                // and ignores heap and preload count.
                val maxCacheUiMb =
                    (if (settings.buffer.memoryLimitMb > 0) {
                        settings.buffer.memoryLimitMb
                    } else {
                        150
                    }).let { heapMb ->
                        if (settings.truePhysicalRam) {
                            MemoryLimits.maxTrackCacheMb
                        } else {
                            MemoryLimits.trackCacheLimitMb(
                                heapMb,
                                settings.preloadCount,
                            )
                        }
                    }

                // Sizes in KB; only those that fit the current limit are offered
                val presets =
                    listOf(
                        256 to "256 KB",
                        512 to "512 KB",
                        1024 to "1 MB",
                        2048 to "2 MB",
                        4096 to "4 MB",
                        8192 to "8 MB",
                        16384 to "16 MB", 24576 to "24 MB", 32768 to "32 MB",
                        49152 to "48 MB",
                        65536 to "64 MB",
                        98304 to "96 MB",
                        131072 to "128 MB",
                    ).filter { (kb, _) -> kb <= maxCacheUiMb * 1024 }

                // The stored value is in KB and is compared exactly against the preset sizes.
                val current = settings.trackCacheKb
                // A stored size that is not among the remaining presets, such as 3000 KB, gives
                // -1, which becomes 0, so the slider rests on the smallest preset.
                val idx = presets.indexOfFirst { it.first == current }.coerceAtLeast(0)

                // The slider moves over preset positions, not sizes. Its onChange maps a position
                // back to the preset's KB value. The formatted fallback label appears only when no
                // preset fits the limit, because getOrNull(0) is null only for an empty list.
                SliderRow(
                    icon = IconPack.cacheIcon(),
                    title = stringResource(2131822614),
                    value = idx,
                    valueLabel = presets.getOrNull(idx)?.second ?: formatWithUnit(current / 1024, " MB"),
                    min = 0,
                    max = (presets.size - 1).coerceAtLeast(0),
                    step = 1,
                    onChange = { onChange(presets[it].first) },
                    description = stringResource(2131822615),
                )
            }

            // Bound to trackCacheEnabled, with the switch value passed straight through.
            1 -> {
                SwitchRow(
                    icon = IconPack.toggleIcon(),
                    title = stringResource(2131822572),
                    description = stringResource(2131822573),
                    checked = settings.trackCacheEnabled,
                    onChange = onChange,
                )
            }

            2 -> {
                // Integer division truncates to whole seconds, so 2500 ms shows as 2 s. Moving the
                // slider sends back whole seconds times 1000, which drops the lost 500 ms.
                val v = settings.buffer.minBufferMs / 1000
                SliderRow(
                    icon = UiHelpers.getPlayArrowIcon(),
                    title = stringResource(2131822575),
                    value = v,
                    valueLabel = formatWithUnit(v, "s"),
                    min = 1,
                    max = 60,
                    step = 1,
                    onChange = {
                        onChange(
                            it * 1000,
                        )
                    },
                    description = stringResource(2131822576),
                )
            }

            3 -> {
                // Same seconds-to-milliseconds round trip as index 2, with a range of 1 to 120 s.
                val v = settings.buffer.maxBufferMs / 1000
                SliderRow(
                    icon = IconPack.timerIcon(),
                    title = stringResource(2131822565),
                    value = v,
                    valueLabel = formatWithUnit(v, "s"),
                    min = 1,
                    max = 120,
                    step = 1,
                    onChange = {
                        onChange(
                            it * 1000,
                        )
                    },
                    description = stringResource(2131822566),
                )
            }

            4 -> {
                // The range starts at 0 so the back buffer can be turned off, and it moves in 5 s
                // steps.
                val v = settings.buffer.backBufferMs / 1000
                SliderRow(
                    icon = getHistoryIcon(),
                    title = stringResource(2131822569),
                    value = v,
                    valueLabel = formatWithUnit(v, "s"),
                    min = 0,
                    max = 120,
                    step = 5,
                    onChange = {
                        onChange(
                            it * 1000,
                        )
                    },
                    description = stringResource(2131822571),
                )
                val full = settings.buffer.backBufferMs
                val target = settings.buffer.bufferTargetMs
                // The caption appears only when both durations are positive, which also keeps the
                // division below away from zero.
                if (full > 0 && target > 0) {
                    val cacheHeap =
                        settings.buffer.memoryLimitMb.takeIf { it > 0 }
                            ?: 150
                    // Scales the heap by the back buffer to target ratio, widened to Long so heap
                    // times milliseconds cannot overflow Int. For example, 150 MB with 30000 ms
                    // over 60000 ms gives 75 MB.
                    val cacheMb = (cacheHeap.toLong() * full / target).toInt()
                    Text(
                        text = stringResource(2131822570, cacheMb),
                        modifier =
                            modifier.padding(
                                start = 52.dp,
                                top = Dimens.standard.textTop,
                                end = Dimens.standard.textEnd,
                                bottom = Dimens.standard.textBottom,
                            ),
                        color = LocalAppColors.current.secondaryText,
                        style = LocalAppTypography.current.caption,
                    )
                }
            }

            // The autoFill flag shown here also disables the slider at index 6 and the switch at
            // index 8.
            5 -> {
                SwitchRow(
                    icon = IconPack.toggleIcon(),
                    title = stringResource(2131822577),
                    description = stringResource(2131822578),
                    checked = settings.autoFill,
                    onChange = onChange,
                )
            }

            6 -> {
                val autoFill = settings.autoFill

                val truePhysicalRamMb = settings.truePhysicalRam
                val willUseDisk = settings.useDisk
                val willUsePauseBuffer = settings.usePauseBuffer
                // Rounds the KB size up to whole MB and caps it, so 1536 KB becomes 2 MB.
                val trackMb =
                    (kotlin.math.ceil(settings.trackCacheKb / 1024.0)).toInt()
                        .coerceAtMost(MemoryLimits.maxTrackCacheMb)

                // Memory held by preloaded tracks while paused
                val trackCount = if (willUseDisk) trackMb else 0
                // Only counts when both the disk and the pause buffer are in use. For example,
                // preloadCount 3 and 2 MB tracks give 3*2*2 = 12 MB.
                val pauseBufferMb =
                    if (willUsePauseBuffer) settings.preloadCount * 2 * trackCount else 0

                val context = LocalContext.current

                // Without physical RAM, the pause buffer is taken from the app heap and the result
                // is rounded down to a multiple of 25 and clamped to 25..4096. For example, 256 -
                // 12 = 244 becomes 225.
                val maxPracticalMb =
                    if (truePhysicalRamMb) {
                        ScreenSizes.practicalRamMb(context)
                    } else {
                        ((MemoryLimits.appHeapMb - pauseBufferMb) / 25 * 25).coerceIn(25, 4096)
                    }

                // Same rounding, but starting from 1.25 times the heap. For example, 320 - 12 =
                // 308 becomes 300.
                val osLimitMb =
                    if (truePhysicalRamMb) {
                        ScreenSizes.osRamLimitMb(context)
                    } else {
                        (((MemoryLimits.appHeapMb * 1.25f).toInt() - pauseBufferMb) / 25 * 25).coerceIn(
                            25,
                            4096,
                        )
                    }

                // raiseCeiling replaces the OS-derived limit with a fixed 2048 MB top.
                val hardCeiling = if (settings.raiseCeiling) 2048 else osLimitMb

                // The floor is 75 unless the ceiling is lower. With a ceiling of 50, the floor
                // also becomes 50, so min never exceeds max.
                val lowValue = 75.coerceIn(25, hardCeiling)

                // Only autoFill combined with physical RAM uses the computed practical value.
                // autoFill alone still shows the manual value, or 150, clamped into the slider
                // range.
                val highLimitValue =
                    if (truePhysicalRamMb && autoFill) {
                        maxPracticalMb
                    } else {
                        val manual = settings.buffer.memoryLimitMb
                        (if (manual > 0) manual else 150).coerceIn(lowValue, hardCeiling)
                    }

                // The part of the limit left after the pause buffer, never below 25.
                val internalCacheMax =
                    (highLimitValue - pauseBufferMb).coerceAtLeast(25)

                // Shows the split only when physical RAM, disk and a nonzero pause buffer all
                // apply. For example, a 300 MB limit with 12 MB of pause buffer shows as 288+12
                // MB.
                val formattedText =
                    if (truePhysicalRamMb && willUseDisk && pauseBufferMb > 0) {
                        "$internalCacheMax+$pauseBufferMb MB"
                    } else {
                        formatWithUnit(highLimitValue, " MB")
                    }

                // onChange gets the raw MB value in steps of 25. The slider is locked while
                // autoFill is on.
                SliderRow(
                    icon = IconPack.cacheIcon(),
                    title = stringResource(2131822583),
                    value = highLimitValue,
                    valueLabel = formattedText,
                    min = lowValue,
                    max = hardCeiling,
                    step = 25,
                    onChange = onChange,
                    description = stringResource(2131822586),
                    enabled = !autoFill,
                )

                // Caption that explains the locked slider while autoFill is active.
                if (autoFill) {
                    Text(
                        text = stringResource(2131822585),
                        modifier =
                            modifier.padding(
                                start = 52.dp,
                                top = Dimens.standard.textTop,
                                end = Dimens.standard.textEnd,
                                bottom = Dimens.standard.textBottom,
                            ),
                        color = LocalAppColors.current.secondaryText,
                        style = LocalAppTypography.current.caption,
                    )
                }

                // Warns when a manual value exceeds the practical size. Because the value is
                // clamped to the ceiling, it can pass osLimitMb only when raiseCeiling lifts the
                // ceiling to 2048. Without that, only the orange practical-limit warning can
                // appear.
                if (!autoFill && highLimitValue > maxPracticalMb) {

                    val isAppHeapError = highLimitValue > osLimitMb
                    // Red marks a value above the OS limit, and orange marks one that is only
                    // above the practical limit.
                    val useErrorColor = if (isAppHeapError) 0xFFF44336 else 0xFFFF9800
                    val warnColor = Color(useErrorColor)

                    val warningText =
                        if (isAppHeapError) {
                            stringResource(2131822584, osLimitMb)
                        } else {
                            stringResource(2131822587, maxPracticalMb)
                        }

                    Text(
                        text = warningText,
                        modifier =
                            modifier.padding(
                                start = 52.dp,
                                top = Dimens.standard.textTop,
                                end = Dimens.standard.textEnd,
                                bottom = Dimens.standard.textBottom,
                            ),
                        color = warnColor,
                        style = LocalAppTypography.current.caption,
                    )
                }
            }

            // Bound to diskLimitEnabled.
            7 -> {
                SwitchRow(
                    icon = IconPack.cacheIcon(),
                    title = stringResource(2131822598),
                    description = stringResource(2131822601),
                    checked = settings.diskLimitEnabled,
                    onChange = onChange,
                )
            }

            // Locked while autoFill is on, matching the locked memory slider.
            8 ->
                SwitchRow(
                    icon = IconPack.toggleIcon(),
                    title = stringResource(2131822567),
                    description = stringResource(2131822568),
                    checked = settings.raiseCeiling,
                    onChange = onChange,
                    enabled = !settings.autoFill,
                )

            // Indented under its parent row. The Boolean maps to AUTO when on and MANUAL when off.
            9 -> {
                val isAuto = settings.bufferMode == BufferMode.AUTO
                Box(modifier = modifier.padding(start = Dimens.standard.itemStart)) {
                    SwitchRow(
                        icon = IconPack.toggleIcon(),
                        title = stringResource(2131822590),
                        description = stringResource(2131822591),
                        checked = isAuto,
                        onChange = { onChange(if (it) BufferMode.AUTO else BufferMode.MANUAL) },
                    )
                }
            }

            10 -> {
                val context = LocalContext.current
                // Free space under the app cache directory, in MB, floored at 100 so the slider
                // range 100..maxFreeMb is never inverted on a nearly full device.
                val maxFreeMb =
                    context.cacheDir.usableSpace
                        .coerceAtLeast(0L)
                        .let { space ->
                            GeometryUtils.toMb(
                                space,
                            ).toInt()
                        }
                        .coerceAtLeast(100)
                // Clamping only affects the displayed position. The stored limit stays unchanged
                // until the user moves the slider.
                val limitMb = settings.diskCacheLimitMb.coerceIn(100, maxFreeMb)

                SliderRow(
                    icon = IconPack.cacheIcon(),
                    title = stringResource(2131822599),
                    value = limitMb,
                    valueLabel = formatWithUnit(limitMb, " MB"),
                    min = 100,
                    max =
                        maxFreeMb,
                    step = 50,
                    onChange = onChange,
                    description =
                        stringResource(
                            2131822600,
                        ),
                )
            }

            // useDisk also decides whether track size counts toward the pause buffer at index 6.
            11 -> {
                SwitchRow(
                    icon = ExtraIcons.trackIcon(),
                    title = stringResource(2131822618),
                    description = stringResource(2131822619),
                    checked = settings.useDisk,
                    onChange = onChange,
                )
            }

            // Bound to keepPauseBuffer.
            12 -> {
                SwitchRow(
                    icon = SpanUtils.icon(),
                    title = stringResource(2131822621),
                    description = stringResource(2131822622),
                    checked = settings.keepPauseBuffer,
                    onChange = onChange,
                )
            }

            // usePauseBuffer switches the pause buffer term at index 6 between zero and its
            // computed size.
            13 -> {
                SwitchRow(
                    icon = SpanUtils.icon(),
                    title = stringResource(2131822626),
                    description = stringResource(2131822627),
                    checked = settings.usePauseBuffer,
                    onChange = onChange,
                )
            }

            else -> {
                // Preload count is capped at 16 with physical RAM and at 4 otherwise. It also
                // multiplies the pause buffer at index 6 and feeds the track cache limit at index
                // 0.
                SliderRow(
                    icon = ExtraIcons.trackIcon(),
                    title = stringResource(2131822616),
                    value = settings.preloadCount,
                    valueLabel = settings.preloadCount.toString(),
                    min = 2,
                    max = if (settings.truePhysicalRam) 16 else 4,
                    step = 1,
                    onChange = onChange,
                    description = stringResource(2131822617),
                )
            }
        }
    }
}
