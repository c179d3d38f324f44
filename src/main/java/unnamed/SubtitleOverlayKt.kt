/*
 * Shows a TV panel for syncing subtitles: the viewer first captures the current moment, then picks
 * the subtitle cue that matches it. SyncPanel holds the phase state, works out the target time and
 * a trimmed cue list, and passes them to SubtitleInfo. SubtitleInfo shows either a status message
 * or a scrollable list of CueItem rows, with the cue nearest the target focused. The captured
 * time, status text and loading flag come back in from the caller after its onCaptureNow and
 * onCueSelected callbacks run.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Subtitle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import kotlin.math.abs

/**
 * Together with itemSpacing, sets the list height in SubtitleInfo, so the list keeps the same
 * height whatever the number of cues.
 */
val sectionSpacing: Dp = AppSpacing.xl
val itemSpacing: Dp = AppSpacing.sm
/**
 * Matches brace groups that start with a backslash and contain no inner braces, so
 * "{\i1}Hello{\i0}" becomes "Hello" once replaced with an empty string.
 */
val assTagRegex: Regex = "\\{\\\\[^{}]*\\}".toRegex()

@Composable
private fun CueItem(cue: Cue2, caretWidth: Dp, focusRequester: FocusRequester?, onClick: () -> Unit) {
    // Tracked here because the unfocused container colour and the font weight must also change
    // with focus, which the Surface colours alone do not cover.
    var hasFocus by remember { mutableStateOf(false) }
    val focusedColor = LocalAppColors.current.focusBackground.copy(alpha = 0.9f)
    val textColor = LocalAppColors.current.textPrimary
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { hasFocus = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (hasFocus) focusedColor else Color.White.copy(alpha = 0.07f),
            focusedContainerColor = focusedColor
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.015f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(AppSpacing.xxs, Color.Transparent),
                shape = RoundedCornerShape(AppCorners.medium)
            ),
            focusedBorder = Border(
                border = BorderStroke(AppSpacing.xxs, Color.Transparent),
                shape = RoundedCornerShape(AppCorners.medium)
            )
        )
    ) {
        // The text is stripped of style tags and trimmed before display. Long cues are cut to two
        // lines with an ellipsis, so every row stays short in the fixed-height list.
        Text(
            text = assTagRegex.replace(cue.text, "").trim(),
            color = textColor,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = if (hasFocus) FontWeight.SemiBold else FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(
                horizontal = caretWidth,
                vertical = caretWidth
            )
        )
    }
    return
}

@Composable
private fun SubtitleInfo(
    targetMs: Long,
    subtitle: Subtitle?,
    display: List<Cue2>,
    capturedMs: Long?,
    capturedText: String?,
    statusText: String?,
    isLoading: Boolean,
    onCueSelected: (Cue2) -> Unit
) {
    // Index of the cue whose start time is nearest to the target time
    val closest = remember(targetMs, display) {
        // minByOrNull keeps the first of equal distances, so with cues at 1000 and 3000 and a
        // target of 2000 the earlier cue wins. An empty list falls back to index 0, but no list is
        // shown in that case.
        display.indices.minByOrNull { idx ->
            abs(display[idx].startTimeMs - targetMs)
        } ?: 0
    }
    val rows = rememberLazyListState()
    // A new requester is created whenever the closest index or list changes, so it is attached
    // only to the row that is currently closest.
    val focusRequester = remember(capturedMs, closest, display.size) { FocusRequester() }
    // The condition matches the early returns below, so it scrolls only when the list is actually
    // composed. Scrolling first brings the closest row into the lazy list's composition, so its
    // requester is attached before focus is requested.
    LaunchedEffect(capturedMs, closest, display.size, statusText, subtitle, isLoading) {
        if (display.isNotEmpty() && statusText.isNullOrBlank() && subtitle != null && !isLoading) {
            rows.scrollToItem(index = closest)
            focusRequester.requestFocus()
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Before a capture arrives, which happens right after the capture button is pressed,
            // the header shows a prompt instead of a time.
            if (capturedMs != null) {
                Text(
                    text = stringResource(id = R.string.subtitle_sync_activated_at_format, formatDuration(capturedMs)),
                    color = Color.White.copy(alpha = 0.9f),
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                Text(
                    text = stringResource(id = R.string.subtitle_sync_captured_line),
                    color = Color.White.copy(alpha = 0.9f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            if (subtitle != null) {
                Text(
                    text = Subtitle.languageCodeToName(subtitle.lang),
                    color = Color.White.copy(alpha = 0.68f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        if (!capturedText.isNullOrBlank()) {
            Text(
                text = capturedText,
                color = Color(0xFF9BE2AF),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Each of the following states replaces the cue list
        if (!statusText.isNullOrBlank()) {
            Text(
                text = statusText,
                color = Color(0xFFFFB37A),
                style = MaterialTheme.typography.bodySmall
            )
            // Column is inline, so this return leaves SubtitleInfo itself and also skips the list
            // and the pick hint.
            return
        }
        if (subtitle == null) {
            Text(
                text = stringResource(id = R.string.subtitle_sync_no_subtitle),
                color = Color(0xFFFFB37A),
                style = MaterialTheme.typography.bodyMedium
            )
            return
        }
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LoadingIndicator(isLoading = true)
                    Text(
                        text = stringResource(id = R.string.subtitle_sync_loading),
                        color = Color.White.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            return
        }
        if (display.isEmpty()) {
            Text(
                text = stringResource(id = R.string.subtitle_sync_capture_failed),
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.bodyMedium
            )
            return
        }
        // The height comes from the spacing values only, not from the cue count, so long lists
        // scroll inside a fixed box.
        LazyColumn(
            state = rows,
            modifier = Modifier.height(sectionSpacing * 6 + itemSpacing * 5 + AppSpacing.sm),
            contentPadding = PaddingValues(horizontal = AppSpacing.sm, vertical = AppSpacing.xs),
            verticalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Only the row at the closest index gets the shared requester; every other row gets
            // null and no focusRequester modifier.
            itemsIndexed(display) { idx, cue ->
                CueItem(
                    cue = cue,
                    caretWidth = itemSpacing,
                    focusRequester = if (idx == closest) focusRequester else null,
                    onClick = {
                        onCueSelected(cue)
                    }
                )
            }
        }
        Text(
            text = stringResource(id = R.string.subtitle_sync_pick_hint),
            color = Color.White.copy(alpha = 0.55f),
            style = MaterialTheme.typography.bodySmall
        )
    }
    return
}

@Composable
fun SyncPanel(
    modifier: Modifier,
    positionMs: Long,
    range: Int,
    subtitle: Subtitle?,
    cues: List<Cue2>,
    capturedMs: Long?,
    capturedText: String?,
    statusText: String?,
    isLoading: Boolean,
    onCaptureNow: () -> Unit,
    onCueSelected: (Cue2) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // With no capture yet, positionMs 5000 and range 8000, this gives -3000 on the next line,
    // which is then raised to 0.
    val anchorMs = capturedMs ?: positionMs
    // The target is the captured time, or the playback position if none is captured yet, moved back by the
    // range and floored at zero so the window never starts below zero.
    val targetMs = (anchorMs - range).coerceAtLeast(0L)
    // Cues within three minutes of the target time, or a window around the nearest cue if none are that close
    val display = remember(cues, targetMs) {
        // The remember block returns early here, so a later line never searches for the nearest
        // index in an empty list.
        if (cues.isEmpty()) return@remember emptyList()
        var all = cues.sortedBy { it.startTimeMs }
        // A target of 600000 gives a window of 420000 to 780000. A target of 60000 gives a window
        // starting at 0.
        val windowStart = (targetMs - 180000L).coerceAtLeast(0L)
        val windowEnd = targetMs + 180000L
        val nearby = all.filter { it.startTimeMs in windowStart..windowEnd }
        if (nearby.isNotEmpty()) {
            // More than 90 nearby cues are cut down around the cue nearest the target, so the list
            // never exceeds cueWindow's limit.
            return@remember if (nearby.size > 90) {
                val idx = nearby.indices.minByOrNull { idx ->
                    abs(nearby[idx].startTimeMs - targetMs)
                } ?: 0
                cueWindow(idx, nearby)
            } else {
                nearby
            }
        } else {
            // When no cue starts within three minutes, the full sorted list is cut down around the
            // nearest cue, so the panel still offers lines to pick.
            val idx = all.indices.minByOrNull { idx ->
                abs(all[idx].startTimeMs - targetMs)
            } ?: 0
            cueWindow(current = idx, entries = all)
        }
    }
    // Keyed on capturedMs, so the phase is reset whenever the capture changes, including back to
    // WAIT_FOR_SYNC when it becomes null.
    var phase by remember(capturedMs) {
        mutableStateOf(if (capturedMs != null) Phase.PICK_LINE else Phase.WAIT_FOR_SYNC)
    }
    LaunchedEffect(capturedMs) {
        if (capturedMs != null) {
            phase = Phase.PICK_LINE
        }
    }
    // The button is composed in the same pass as this phase, so its requester is attached before
    // this effect runs.
    LaunchedEffect(phase) {
        if (phase == Phase.WAIT_FOR_SYNC) {
            focusRequester.requestFocus()
        }
    }
    // The pick phase uses a wider box with less padding and a background alpha different from the
    // capture phase, to make room for the cue list.
    Box(
        modifier = modifier
            .fillMaxWidth(if (phase == Phase.PICK_LINE) 0.94f else 0.6f)
            .clip(RoundedCornerShape(AppSpacing.lg))
            .background(if (phase == Phase.PICK_LINE) Color(0x2E090909) else Color(0x47090909))
            .padding(
                horizontal = if (phase == Phase.PICK_LINE) 26.dp else 34.dp,
                vertical = if (phase == Phase.PICK_LINE) 20.dp else 30.dp
            )
    ) {
        when (phase) {
            // The phase switches at once on click, before the caller reports capturedMs. Until
            // then the header shows the prompt, and targetMs still follows positionMs.
            Phase.WAIT_FOR_SYNC -> CaptureButton(
                onClick = {
                    onCaptureNow()
                    phase = Phase.PICK_LINE
                },
                focusRequester = focusRequester
            )
            Phase.PICK_LINE -> SubtitleInfo(
                targetMs = targetMs,
                subtitle = subtitle,
                display = display,
                capturedMs = capturedMs,
                capturedText = capturedText,
                statusText = statusText,
                isLoading = isLoading,
                onCueSelected = onCueSelected
            )
        }
    }
    return
}

@Composable
private fun CaptureButton(onClick: () -> Unit, focusRequester: FocusRequester) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.subtitle_sync_time),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall
        )
        Surface(
            onClick = onClick,
            modifier = Modifier.focusRequester(focusRequester),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.14f),
                focusedContainerColor = Color.White.copy(alpha = 0.26f)
            )
        ) {
            Text(
                text = stringResource(id = R.string.subtitle_sync_now),
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            )
        }
    }
}

// Keeps at most 90 cues, centred on the given index where possible
private fun cueWindow(current: Int, entries: List<Cue2>): List<Cue2> {
    // For example, with 200 entries and current 100, from is 55 and until is 145, so index 100
    // sits at position 45 in the result.
    if (entries.size <= 90) return entries
    val from = (current - 45).coerceAtLeast(0)
    val until = (from + 90).coerceAtMost(entries.size)
    val clamped = until - from
    // Near the end the start is pulled back. With 200 entries and current 190, from is 145 and
    // until is 200, so the start becomes 110 and the result still holds 90 cues.
    val adjustedFrom = if (clamped < 90) (until - 90).coerceAtLeast(0) else from
    return entries.subList(adjustedFrom, until)
}
