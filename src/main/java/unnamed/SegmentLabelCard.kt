/*
 * Renders a skip button for the current playback segment, made of an icon, a text label and a
 * countdown track underneath. The label comes from the segment type in segmentType, and the icon
 * and text tint follows isFocused. The width of the countdown fill follows progress. Both the
 * track and its fill become fully transparent when auto-skip is off, blocked, or its countdown is
 * hidden. Because the function reads MutableState values, it redraws whenever any of them changes.
 */
package unnamed

import com.sysalin.tv.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CardScope.SegmentLabelCard(
    autoSkipOff: Boolean,
    autoSkipBlocked: Boolean,
    isEnded: Boolean,
    isFocused: MutableState<Boolean>,
    segmentType: MutableState<String?>,
    countdownHidden: MutableState<Boolean>,
    progress: FloatState2
) {
    // The segment type is trimmed and lowercased before matching, so " OP " gets the opening
    // label. A null or unrecognised type falls through to the generic segment label. For endings
    // and movie credits, the generic skip label replaces the specific one once isEnded is true.
    val label =
        when (segmentType.value?.trim()?.lowercase()) {
            "opening", "mixed-op", "op", "intro" -> stringResource(R.string.player_skip_op)
            "ending", "mixed-ed", "ed", "outro", "credits" ->
                stringResource(if (!isEnded) R.string.player_skip_ed else R.string.player_skip)
            "recap" -> stringResource(R.string.player_skip_recap)
            "movie-credits" ->
                stringResource(if (!isEnded) R.string.player_skip_credits else R.string.player_skip)
            else -> stringResource(R.string.player_skip_segment)
        }
    // Focus switches the tint of both the icon and the text from the regular text color to the
    // primary theme color.
    val baseColor = if (isFocused.value) LocalAppColors.current.primary else LocalAppColors.current.textPrimary

    // Maximum intrinsic width sizes the column to the icon-and-text row, so the full-width
    // progress track below matches the label's width instead of stretching across the parent.
    Column(modifier = Modifier.width(IntrinsicSize.Max)) {
        Row(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = AppDimens.cardPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null because the label text next to the icon already says
            // what the button does.
            Icon(
                imageVector = SkipIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = baseColor,
            )
            Text(
                text = label,
                modifier = Modifier.padding(start = AppDimens.iconTextSpacing),
                color = baseColor,
                fontSize = 14.sp,
            )
        }

        // Countdown track with its fill; both hidden unless an allowed auto-skip counts down
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(AppDimens.progressBarHeight)
                    .clip(
                        RoundedCornerShape(
                            bottomEnd = AppDimens.cardPadding,
                            bottomStart = AppDimens.cardPadding,
                        )
                    )
                    .background(
                        LocalAppColors.current.textPrimary.copy(
                            alpha =
                                if (!autoSkipOff && !countdownHidden.value && !autoSkipBlocked) 0.15f
                                else 0.0f
                        )
                    )
        ) {
            // The fill width is progress.value as a fraction of the track, so 0.4 fills 40% of the
            // label's width. It uses the same three-flag alpha condition as the track, so the fill
            // and track show or hide together.
            Box(
                modifier =
                    Modifier.fillMaxWidth(progress.value)
                        .height(AppDimens.progressBarHeight)
                        .background(
                            LocalAppColors.current.accent.copy(
                                alpha =
                                    if (!autoSkipOff && !countdownHidden.value && !autoSkipBlocked) 0.85f
                                    else 0.0f
                            )
                        )
            )
        }
    }
}
