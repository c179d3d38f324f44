/*
 * Shows warnings as rows beside a vertical accent bar, with an optional one-time entry animation.
 * The container fades in first, then the bar grows to the total height of the rows, then each row
 * fades in in turn. onAnimationComplete runs after the effect whether or not anything animated.
 * Nothing is drawn for an empty list or while the container is fully transparent.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val WarningSpacing = 18.dp
val WarningIconSize = AppDimens.spacing

// ============ Composables ============

@Composable
fun WarningsSection(
    warnings: List<WarningItem>,
    animate: Boolean,
    onAnimationComplete: () -> Unit,
    modifier: Modifier
) {
    if (warnings.isEmpty()) return

    // Counts rows plus the gaps between them. For example, 3 warnings give 3 × 18dp + 2 ×
    // AppDimens.spacing. This matches the column's row heights and spacedBy gaps, so the bar ends
    // at the last row.
    val totalHeight = warnings.size * WarningSpacing + (warnings.size - 1) * WarningIconSize

    val barBrush = accentBarBrush(LocalAppTheme.current)
    val containerAlpha = remember { Animatable(0f) }
    // Grows the accent bar from 0 to the full height of all rows
    val barProgress = remember { Animatable(0f) }
    // Makes the entry sequence run at most once per remembered instance, even if animate turns
    // true again.
    val hasAnimated = remember { mutableStateOf(false) }
    // Keyed on the row count, so a change in size rebuilds one fade per row, each starting at 0,
    // or at 1 once the entry sequence has started.
    val itemAlphas = remember(warnings.size) {
        List(warnings.size) { Animatable(if (hasAnimated.value) 1f else 0f) }
    }

    // Restarts whenever animate changes. The steps run one after another because each animateTo
    // suspends until it finishes.
    LaunchedEffect(animate) {
        if (animate && !hasAnimated.value) {
            hasAnimated.value = true
            containerAlpha.animateTo(1f, tween(300))
            barProgress.animateTo(1f, tween(300))
            // Rows fade in one at a time, 150 ms each, so n rows take n × 150 ms after the 600 ms
            // of container and bar steps.
            itemAlphas.forEach { anim ->
                anim.animateTo(1f, tween(150))
            }
        }
        // Called on every run of the effect, including when animate is false or the sequence has
        // already run.
        onAnimationComplete()
    }

    // If animate is never true, containerAlpha stays at 0 and the section is never drawn.
    if (containerAlpha.value <= 0f) return

    Row(
        modifier = modifier
            .alpha(containerAlpha.value)
            .padding(start = AppDimens.startPadding, top = AppDimens.topPadding),
        verticalAlignment = Alignment.Top,
    ) {
        // The bar's height follows barProgress, so it reaches totalHeight only when the grow step
        // ends.
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(barProgress.value * totalHeight)
                .clip(RoundedCornerShape(AppDimens.cornerRadius))
                .background(barBrush)
        )
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.spacedBy(WarningIconSize),
            horizontalAlignment = Alignment.Start,
        ) {
            // A row without a matching fade gets alpha 0 and stays invisible.
            warnings.forEachIndexed { index, warning ->
                val alpha = itemAlphas.getOrNull(index)?.value ?: 0f
                Row(
                    modifier = Modifier.height(WarningSpacing).alpha(alpha),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = warning.title,
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = " · ",
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 11.sp,
                    )
                    Text(
                        text = warning.detail,
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 11.sp,
                    )
                }
            }
        }
    }
}
