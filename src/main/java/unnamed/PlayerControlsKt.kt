package unnamed

import android.util.TypedValue
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import kotlin.ranges.coerceAtLeast

private val BorderGap = 0.dp

@Composable
private fun ContentCard(
    episode: EpisodeMeta,
    thumbnail: Thumbnail? = null,
    fallbackLabel: String,
    onClick: () -> Unit,
    upFocusRequester: FocusRequester? = null,
    downFocusRequester: FocusRequester?,
    hasDownNeighbor: Boolean = true,
    onFocused: () -> Unit,
    onFocusLost: () -> Unit,
    contentColor: Color = Color.White
) {
    // Tracks the last seen focus state so losing focus is reported once.
    var hasFocus by remember { mutableStateOf(false) }
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(AppDimens.Default.cardWidth)
            .then(if (upFocusRequester != null) Modifier.focusRequester(upFocusRequester) else Modifier)
            .then(
                if (downFocusRequester != null) Modifier.focusProperties { down = downFocusRequester }
                else Modifier
            )
            .onFocusChanged { state ->
                if (state.isFocused) {
                    // onFocusChanged fires only on a change, so this runs once each time focus is
                    // gained.
                    onFocused()
                }
            }
            .onFocusEvent { state ->
                if (hasFocus && !state.isFocused) {
                    onFocusLost()
                }
                // Updated after the check, so the comparison above sees the previous focus state.
                hasFocus = state.isFocused
            },
        enabled = hasDownNeighbor,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        )
    ) {
        ContentCardBody(thumbnail, fallbackLabel, episode)
    }
}

/**
 * Computes the caption overlay bounds for [view] and passes them to the callback stored
 * in the view's tag. Passes `null` when there is no style, the style is hidden or the
 * subtitle view has not been laid out yet. Does nothing when no callback is stored.
 */
fun notifySubtitleBounds(view: androidx.media3.ui.PlayerView) {
    // The cast checks only that the tag is a one-argument function; the parameter type is not
    // verified at runtime.
    @Suppress("UNCHECKED_CAST")
    val callback = view.getTag(2131362005) as? ((OverlayConfig?) -> Unit) ?: return
    val style = view.getTag(2131362006) as? SubtitleStyleCarrier
    val entry = if (style == null || style.isHidden()) {
        null
    } else {
        val subtitleTextView = view.subtitleView
        if (subtitleTextView == null || subtitleTextView.width <= 0) {
            null
        } else {
            // Base size is 24sp scaled by fontScalePercent, e.g. 150 gives 36sp, which is 72px
            // when the sp scaling factor is 2.
            val previewFontSizePx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                style.settings().fontScalePercent / 100f * 24f,
                view.resources.displayMetrics
            )
            // Each side's inset is an eighth of the font size, e.g. 72px gives 9px.
            val horizontalInsetPx = previewFontSizePx * 0.125f
            val location = IntArray(2)
            subtitleTextView.getLocationInWindow(location)
            val bold = style.settings().bold
            // Usable width is the view width minus padding and both insets, floored at 0 so a
            // narrow view never yields a negative width; e.g. 1000 − 20 − 20 − 18 = 942.
            val courtWidth = (
                (subtitleTextView.width -
                    subtitleTextView.paddingLeft -
                    subtitleTextView.paddingRight) -
                    (horizontalInsetPx * 2f)
                ).coerceAtLeast(0f)
            // Centre of the whole view in window coordinates, with padding not subtracted; e.g. a
            // left edge at 100 and a width of 1000 give 600.
            val courtCenterX = (
                subtitleTextView.width / 2f +
                    location[0].toFloat()
                )
            OverlayConfig(
                fontSize = previewFontSizePx,
                horizontalInset = horizontalInsetPx,
                captionWindowWidth = courtWidth,
                captionCenterX = courtCenterX,
                bold = bold,
            )
        }
    }
    callback.invoke(entry)
}

@Composable
fun ActionTextButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    showsIndicator: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Here enabled only selects the accent or surface palette and the focused border.
    val containerColor = if (enabled) LocalAppColors.current.accent else LocalAppColors.current.surface
    val contentColor = if (enabled) LocalAppColors.current.onAccent else LocalAppColors.current.onSurface
    val focusedContainerColor =
        if (enabled) LocalAppColors.current.accentFocused else LocalAppColors.current.surfaceFocused
    val focusedContentColor =
        if (enabled) LocalAppColors.current.onAccentFocused else LocalAppColors.current.onSurfaceFocused
    val colors = ButtonDefaults.colors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor
    )
    val focusedBorderStroke = if (enabled) {
        solidBorder(
            LocalAppColors.current.accentFocused,
            AppDimens.Default.borderWidth
        )
    } else {
        LocalAppBorders.current.toBorderStroke(AppDimens.Default.borderWidth)
    }
    val cornerRadius = AppCorners.Default.button
    val borderShape = RoundedCornerShape(cornerRadius)
    val border = ButtonDefaults.border(
        focusedBorder = Border(border = focusedBorderStroke, shape = borderShape)
    )
    val shape = ButtonDefaults.shape(shape = RoundedCornerShape(cornerRadius))
    // Focus shows through colour and border only; a focusedScale of 1.0 keeps the size fixed.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = showsIndicator,
        scale = ButtonDefaults.scale(focusedScale = 1.0f),
        shape = shape,
        colors = colors,
        border = border
    ) {
        Text(
            text = text,
            maxLines = 1
        )
    }
}

private fun resolveTitlePair(ui: PlayerUiState, showNextEpisode: Boolean): Pair<String?, String?> {
    val nextEpisode = ui.nextEpisode?.takeIf {
        // A blank or missing subtitle drops the entry only while dismissed is exactly false.
        it.enabled && !(it.subtitle.isNullOrBlank() && it.dismissed == false)
    }
    return when {
        // Falls back to the current season and episode when next-episode titles are not wanted or
        // the entry was dropped.
        showNextEpisode && nextEpisode != null -> nextEpisode.first to nextEpisode.second
        else -> ui.currentSeason to ui.currentEpisode
    }
}
