package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Subtitle
import java.util.Locale
import java.util.concurrent.TimeUnit

object ThemeDefaults {

    @Composable
    fun subtitleDelayControl(event: Int, text: Boolean, kind: Boolean, isLoading: Boolean, track: () -> Unit, status: () -> Unit, state: FocusRequester, current: FocusRequester, isActive: () -> Unit, onClick: () -> Unit) {
        // Maps the offset range -180 s .. +180 s onto 0..1.
        val progress = ((event - -180_000) / 360_000f).coerceIn(0f, 1f)
        val containerColor = if (isLoading) Color(0xFF4AA3FF) else Color.White
        val contentColor = Color.White.copy(alpha = 0.95f)

        Column(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .clip(RoundedCornerShape(26.dp))
                .background(Color(0xCC0F0F0F))
                .padding(horizontal = 26.dp, vertical = 20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.sub_delay_title),
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                // Locale.US keeps a dot as the decimal separator, and the sign is always shown.
                // For example, 1500 ms reads "+1.500s".
                Text(
                    text = DisplayFormat.forDisplay(String.format(Locale.US, "%+.3fs", event / 1000f)),
                    color = contentColor,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(AppDimens.spacing.extraLarge)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.2f))
                )
                // The filled bar covers the progress share of the track. At an offset of 0 it
                // fills half the width.
                Box(
                    modifier = Modifier
                        .width(maxWidth * progress)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(containerColor)
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.spacing.large))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(
                    onClick = track,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(state)
                        .onFocusChanged { if (it.isFocused) isActive() },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppShapes.tokens.button)),
                    colors = ButtonDefaults.colors(
                        containerColor = if (text) Color.White.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.11f),
                        focusedContainerColor = Color.White.copy(alpha = 0.22f)
                    )
                ) {
                    Text(text = "-")
                }
                Button(
                    onClick = status,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(current)
                        .onFocusChanged { if (it.isFocused) onClick() },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppShapes.tokens.button)),
                    colors = ButtonDefaults.colors(
                        containerColor = if (kind) Color.White.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.11f),
                        focusedContainerColor = Color.White.copy(alpha = 0.22f)
                    )
                ) {
                    Text(text = "+")
                }
            }
        }
    }

    @Composable
    fun subtitleTrackItem(viewModel: PlayerViewModel2, modifier: Modifier, index: Int, subtitle: Subtitle, items: List<*>, timeMs: Long?, label: String, secondaryLabel: String?, enabled: Boolean, onDismiss: () -> Unit, onSelect: (Any?) -> Unit) {
        // Reading the collected state here recomposes this item whenever the panel state changes.
        val state = viewModel.playerState.uiState.collectAsState().value.panelState
        syncPanel(modifier, state, index, subtitle, items, timeMs, label, secondaryLabel, enabled, onDismiss, onSelect)
    }

    fun measureTextWidth(paint: Paint, text: String, style: ListEntry): Float {
        // This mutates the caller's Paint. Its size and typeface stay set to this style after the
        // call returns.
        paint.textSize = style.textSize
        paint.typeface = if (style.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        return SettingsComponents.measureWidth(text, style) { paint.measureText(it) }
    }

    /**
     * Applies the subtitle style to the player's SubtitleView. Nothing is done when the
     * style key stored on the view is unchanged, unless [force] is set.
     */
    fun applySubtitleStyle(
        view: PlayerView,
        settings: StyleSettings,
        offset: Float,
        force: Boolean
    ) {
        // ASS/SSA tracks (by track format or by source name) keep their embedded styles.
        val hasAssTrack = hasAssTrack(view.player?.currentTracks) ||
            (view.subtitleView?.getTag(R.id.player_subtitle_source) as? String).let { srcUrl ->
                srcUrl != null && (srcUrl.endsWith(".ass", ignoreCase = true) || srcUrl.endsWith(".ssa", ignoreCase = true))
            }
        // ASS detection and offset are part of the key, so switching between ASS and non-ASS
        // tracks restyles the view even when the settings are unchanged.
        val style = SubtitleStyleKey(settings, hasAssTrack, offset)
        // The tag holds the last applied key, compared with equals. A repeat call with equal
        // settings, ASS detection and offset does no work unless force is set.
        if (!force && view.getTag(R.id.player_subtitle_style) == style) return

        val subtitleView = view.subtitleView ?: return
        // The key is stored only once a SubtitleView exists, so a call made before the view exists
        // records nothing and a later call still applies the style.
        view.setTag(R.id.player_subtitle_style, style)

        // Size scales from a 24 sp base. For example, 100 percent gives 24 sp and 150 percent
        // gives 36 sp.
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, settings.sizePercent / 100f * 24f)
        // Embedded font sizes are ignored so that the fixed size above always wins.
        subtitleView.setApplyEmbeddedFontSizes(false)

        val bold = settings.bold
        val edgeType = if (settings.outlineEnabled) CaptionStyleCompat.EDGE_TYPE_OUTLINE else CaptionStyleCompat.EDGE_TYPE_NONE

        subtitleView.setStyle(
            CaptionStyleCompat(
                settings.textColor,
                settings.backgroundColor,
                0,
                edgeType,
                settings.outlineColor,
                if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            )
        )
        // Embedded styles are kept only for ASS/SSA tracks. Other tracks use the style set above.
        subtitleView.setApplyEmbeddedStyles(!hasAssTrack)

        val basePreview = settings.verticalOffset / 250f
        // An offset of 0 gives a fraction of 0.06, and 50 gives 0.26. Values of 85 or more clamp
        // to 0.40, and values of -15 or less clamp to 0.
        val verticalPree = (basePreview + 0.06f).coerceIn(0f, 0.40f)

        val reconcilePosition = {
            subtitleView.setBottomPaddingFraction(verticalPree)
        }
        // A height of zero means the view has not been laid out yet, so the padding is applied
        // after the next layout pass.
        if (subtitleView.height > 0) reconcilePosition() else subtitleView.post { reconcilePosition() }

        // The same deferral applies to bounds: they are reported only once the view has a width.
        if (subtitleView.width > 0) notifySubtitleBounds(view) else view.post { notifySubtitleBounds(view) }
    }

    private fun hasAssTrack(tracks: Tracks?): Boolean {
        if (tracks == null) return false
        for (group in tracks.groups) {
            if (group.type != C.TRACK_TYPE_TEXT) continue
            for (i in 0 until group.length) {
                // Only selected tracks count, so an ASS track that is present but not chosen does
                // not switch off custom styling.
                if (!group.isTrackSelected(i)) continue
                val format = group.getTrackFormat(i)
                if (format.sampleMimeType == "text/x-ssa") return true
                val codecs = format.codecs
                // Codecs may be a comma-separated list. Each entry is trimmed before it is
                // matched.
                if (codecs != null && codecs.split(',').asSequence().map(String::trim).any {
                        it == "text/x-ssa" || it == "s_text/ass" || it == "s_text/ssa" || it.endsWith("/x-ssa")
                    }) return true
            }
        }
        return false
    }

    fun formatDuration(positionMs: Long): String {
        // Zero and negative positions both show as "0:00".
        if (positionMs <= 0L) return "0:00"
        val hrs = TimeUnit.MILLISECONDS.toHours(positionMs)
        val mins = TimeUnit.MILLISECONDS.toMinutes(positionMs) % 60
        val secs = TimeUnit.MILLISECONDS.toSeconds(positionMs) % 60
        // For example, 3,725,000 ms formats as "1:02:05", and 65,000 ms as "1:05". Hours are shown
        // only when they are nonzero.
        return if (hrs > 0) "%d:%02d:%02d".format(hrs, mins, secs) else "%d:%02d".format(mins, secs)
    }

    @Composable
    fun subtitleLabel(notice: PartyNotice): String = when (notice.action) {
    SysalinPartyMessageAction.JOIN -> stringResource(R.string.party_joined_message, notice.name)
    SysalinPartyMessageAction.LEAVE -> stringResource(R.string.party_left_message, notice.name)
    SysalinPartyMessageAction.SEEK -> stringResource(
        R.string.party_seeked_message,
        notice.name,
        formatDuration(notice.positionMs)
    )

    SysalinPartyMessageAction.SPEED -> stringResource(
        R.string.party_speed_message,
        notice.name,
        notice.rate.let { rate ->
            if (rate % 1f == 0f) "${rate.toInt()}x" else "${rate}x"
        })
}

    fun isAutoPlayEnabled(streamAutoPlayMode: AudioPreference, allowAutoPlay: Boolean): Boolean {
        // Any mode other than MANUAL enables auto-play. Under MANUAL, allowAutoPlay decides.
        return streamAutoPlayMode != AudioPreference.MANUAL || allowAutoPlay
    }

    @Composable
    fun subtitleEmptyState(message: String) {
        val painter = ImagePainters.rememberResourcePainter(2131755009)
        Row(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.85f), RoundedCornerShape(AppDimens.spacing.extraLarge))
                .padding(horizontal = 20.dp, vertical = AppDimens.spacing.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(36.dp).background(Color(0xFF3B3B3B), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.spacing.medium))
            Text(
                text = message,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            )
        }
    }

    /** Removes the subtitle overlay views, leaving the other children in place. */
    fun removeSubtitleViews(layout: FrameLayout) {
        // The loop walks backwards so that removing a child does not shift the indices still to be
        // visited.
        for (i in layout.childCount - 1 downTo 0) if (layout.getChildAt(i) is SubtitleOverlayView) layout.removeViewAt(i)
    }

    @Composable
    fun trackLabel(items: List<TrackEntry>, positionMs: Long) {
        val index = StringFormatter.indexAt(positionMs, items)
        // A negative index means no entry matches the position, so nothing is drawn.
        if (index < 0) return
    // An entry without a label falls back to a 1-based number, so index 0 shows as track 1.
    val label = items[index].label ?: stringResource(R.string.language_track, index + 1)
Text(
    text = label,
    modifier = Modifier.padding(bottom = AppDimens.spacing.small),
    color = Color.White.copy(alpha = 0.9f),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = MaterialTheme.typography.bodyMedium
)
}

@Composable
fun applyLanguageModifier(modifier: Modifier, key: String, registry: MutableMap<String, LayoutCoordinates>): Modifier {
    // When the effect is disposed, the entry for the key is dropped from the registry.
    val effect: DisposableEffectScope.() -> DisposableEffectResult = remember { { onDispose { registry.remove(key) } } }
    DisposableEffect(key, registry, effect)
    // Each global positioning overwrites the stored coordinates with the latest ones.
    val onPositioned: (LayoutCoordinates) -> Unit = remember { { registry[key] = it } }
    return modifier.onGloballyPositioned(onPositioned)
}
}
