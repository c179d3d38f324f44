/*
 * Draws a modal panel inside a Compose Dialog: a fixed-width rounded column holding an optional
 * header, a title, a subtitle, the caller's content and a close button, spaced evenly. Back and
 * the close button both call onDismissRequest. The caller must stop showing the dialog in
 * response, since nothing here removes it. Colours and text styles come from the app's colour
 * local and the TV Material theme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * The app's dialog: a rounded panel of [width] over the screen, with an optional header, a title
 * and subtitle, an optional close button, and the content below them. Back dismisses it.
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: Dp = 560.dp,
    titleAlign: TextAlign = TextAlign.Start,
    showCloseButton: Boolean = true,
    backgroundBrush: Brush? = null,
    borderColor: Color = Color.White.copy(alpha = 0.12f),
    borderWidth: Dp = AppDimens.lineWidth,
    cornerRadius: Dp = 20.dp,
    horizontalPadding: Dp = 24.dp,
    verticalPadding: Dp = 20.dp,
    header: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)
    // Turning off the platform default width lets the width modifier below set the panel's size
    // instead of the system's dialog width.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // Clip comes before background so the fill follows the rounded shape. Padding comes last,
        // so it insets the children but not the fill or the border.
        Column(
            modifier = Modifier
                .width(width)
                .clip(shape)
                .background(backgroundBrush ?: SolidColor(LocalAppColors.current.backgroundElevated))
                .border(borderWidth, borderColor, shape)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.gapStandard),
        ) {
            header?.invoke()
            // An empty title is left out, but a blank one such as a single space still draws. The
            // subtitle below is skipped when null or blank.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.textPrimary,
                    textAlign = titleAlign,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.textSecondary,
                    textAlign = titleAlign,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Content sits after the texts and before the close row, so it keeps the same gap as
            // they do.
            content()
            if (showCloseButton) {
                // Arrangement.End pushes the single close button to the end edge of the full-width
                // row.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                    ActionButton(
                        text = stringResource(R.string.action_close),
                        onClick = onDismissRequest,
                        modifier = Modifier,
                        singleLine = true,
                    )
                }
            }
        }
    }
}
