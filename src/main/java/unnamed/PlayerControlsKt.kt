/*
 * Holds a caption-bounds helper for a media3 PlayerView and two TV Material3 buttons for the
 * player's controls. notifySubtitleBounds reads a callback and a style carrier from the view's
 * tags and measures the subtitle view in window coordinates. It then hands an OverlayConfig, or
 * null, to that callback, so it reports nothing until a callback tag has been set. Both buttons
 * take their colours, borders, corners and spacing from app-wide composition locals and dimension
 * objects rather than from parameters.
 */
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
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection

/**
 * Computes the caption overlay bounds for [view] and passes them to the callback stored
 * in the view's tag. Passes `null` when there is no style, the style is hidden or the
 * subtitle view has not been laid out yet. Does nothing when no callback is stored.
 */
fun notifySubtitleBounds(view: androidx.media3.ui.PlayerView) {
    @Suppress("UNCHECKED_CAST")
    val callback = view.getTag(2131362005) as? ((OverlayConfig?) -> Unit) ?: return
    // A missing or wrongly typed style tag yields null here. That gives a null entry rather than
    // an early return, so the callback still learns that there are no bounds.
    val style = view.getTag(2131362006) as? SubtitleStyleCarrier
    val entry = if (style == null || style.isHidden()) {
        null
    } else {
        val subtitleTextView = view.subtitleView
        // A width of zero or less means the subtitle view has not been measured yet. Measuring it
        // now would report an empty caption area.
        if (subtitleTextView == null || subtitleTextView.width <= 0) {
            null
        } else {
            // Base size is 24sp scaled by sizePercent, e.g. 150 gives 36sp, which is 72px
            // when the sp scaling factor is 2.
            val previewFontSizePx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                style.settings().sizePercent / 100f * 24f,
                view.resources.displayMetrics
            )
            // The inset is an eighth of the font size, e.g. a 72px font gives a 9px inset on each
            // side.
            val horizontalInsetPx = previewFontSizePx * 0.125f
            val location = IntArray(2)
            // This fills the array with the view's top-left x and y in window coordinates. Only x
            // is used, to place the centre.
            subtitleTextView.getLocationInWindow(location)
            val bold = style.settings().bold
            // The usable width is the view width minus its left and right padding, minus the inset
            // on both sides, clamped at zero. E.g. 1920 wide with no padding and a 9px inset gives
            // 1902. A very narrow view gives 0 instead of a negative width.
            val courtWidth = (
                (subtitleTextView.width -
                    subtitleTextView.paddingLeft -
                    subtitleTextView.paddingRight) -
                    (horizontalInsetPx * 2f)
                ).coerceAtLeast(0f)
            // The centre uses the full width, not the padded area, so unequal left and right
            // padding does not shift it. E.g. a 1920-wide view at window x 0 gives 960.
            val courtCenterX = (
                subtitleTextView.width / 2f +
                    location[0].toFloat()
                )
            // All sizes and positions passed here are in pixels, so the receiver can use them
            // together without converting units.
            OverlayConfig(
                fontSize = previewFontSizePx,
                horizontalInset = horizontalInsetPx,
                captionWindowWidth = courtWidth,
                captionCenterX = courtCenterX,
                bold = bold,
            )
        }
    }
    // The callback runs immediately on the calling thread, with either the measured config or
    // null.
    callback.invoke(entry)
}

/**
 * A one-line action button. When enabled is true it uses accent colours and a solid accent focus
 * border; otherwise it uses surface colours and the app's shared focus border. Focus never scales
 * it, because focusedScale is 1.0.
 */
@Composable
fun ActionTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    showsIndicator: Boolean = true
) {
    // The colour decisions all depend on the same enabled flag, so container, content and focused
    // colours always switch together.
    val containerColor = if (enabled) LocalAppColors.current.accent else LocalAppColors.current.surface
    val contentColor = if (enabled) LocalAppColors.current.onPrimary else LocalAppColors.current.onSurface
    val focusedContainerColor =
        if (enabled) LocalAppColors.current.accentFocused else LocalAppColors.current.surfaceFocused
    val focusedContentColor =
        if (enabled) LocalAppColors.current.onPrimary else LocalAppColors.current.onSurfaceFocused
    val colors = ButtonDefaults.colors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor
    )
    val focusedBorderStroke = if (enabled) {
        solidBorder(
            LocalAppColors.current.accentFocused,
            AppDimens.borderWidth
        )
    } else {
        // The non-enabled look takes its focus border from LocalAppBorders instead of an
        // accent-coloured solid stroke.
        LocalAppBorders.current.focusBorder(AppDimens.borderWidth, 1f)
    }
    val cornerRadius = AppCorners.button
    val borderShape = RoundedCornerShape(cornerRadius)
    // Only the focused border is set here; other states keep ButtonDefaults' border.
    val border = ButtonDefaults.border(
        focusedBorder = Border(border = focusedBorderStroke, shape = borderShape)
    )
    // The container shape and the focused border share one corner radius, so the border follows
    // the button outline.
    val shape = ButtonDefaults.shape(shape = RoundedCornerShape(cornerRadius))
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = showsIndicator,
        scale = ButtonDefaults.scale(focusedScale = 1.0f),
        shape = shape,
        colors = colors,
        border = border
    ) {
        // maxLines = 1 keeps the label on one line; a longer label is cut off rather than making
        // the button taller.
        Text(
            text = text,
            maxLines = 1
        )
    }
}

/** A one-line choice of the player panels; the selected one is drawn white. */
@Composable
fun TextButton(modifier: Modifier, text: String, onClick: () -> Unit, selected: Boolean, enabled: Boolean = true) {
  val dimens = appDimens
  // The same rounded shape is used for the button body and its focus border, so the two outlines
  // match.
  val shape = RoundedCornerShape(dimens.extraLarge)
  // A selected button is drawn white with black text whether focused or not
  val containerColor = if (selected) Color.White else LocalAppColors.current.surface
  val focusedContainerColor = if (selected) Color.White else LocalAppColors.current.surfaceFocused
  val contentColor = if (selected) Color.Black else LocalAppColors.current.onSurface
  val focusedContentColor = if (selected) Color.Black else LocalAppColors.current.onSurfaceFocused
  val colors = ButtonDefaults.colors(
    containerColor = containerColor,
    contentColor = contentColor,
    focusedContainerColor = focusedContainerColor,
    focusedContentColor = focusedContentColor
  )
  // Focused-border width comes from appDimens.tiny, and its stroke comes from LocalFocusBorder.
  val buttonShape = ButtonDefaults.shape(shape = shape)
  val border = ButtonDefaults.border(
    focusedBorder = Border(border = LocalFocusBorder.current.stroke(dimens.tiny), shape = shape)
  )
  // Vertical padding is fixed at 14dp, while horizontal padding follows appDimens.medium. The
  // button's height therefore does not change with the dimension set.
  val contentPadding = PaddingValues(start = dimens.medium, top = 14.dp, end = dimens.medium, bottom = 14.dp)
  // The library's default scale is kept here, whereas ActionTextButton pins its focused scale at
  // 1.0.
  val scale = ButtonDefaults.scale()
  Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    scale = scale,
    shape = buttonShape,
    colors = colors,
    border = border,
    contentPadding = contentPadding
  ) {
    Text(text = text)
  }
}
