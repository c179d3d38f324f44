package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

// The controls inside the subtitle style panel's cards (SubtitleSettings).

/** The colours the text and outline swatches offer. */
private val SubtitleTextColors = listOf(Color.White, Color.Yellow, Color.Cyan, Color.Green, Color(0xFFFF6B6B))
private val SubtitleOutlineColors = listOf(Color.Black, Color.DarkGray, Color.White)

private const val SIZE_STEP = 10
private const val SIZE_MIN = 50
private const val SIZE_MAX = 200
private const val OFFSET_STEP = 5
private const val OFFSET_MIN = -20
private const val OFFSET_MAX = 50

@Composable
private fun StepRow(
    label: String,
    decreaseIcon: androidx.compose.ui.graphics.vector.ImageVector,
    increaseIcon: androidx.compose.ui.graphics.vector.ImageVector,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ActionChip(icon = decreaseIcon, onClick = onDecrease, modifier = modifier)
        InfoText(label)
        ActionChip(icon = increaseIcon, onClick = onIncrease)
    }
}

@Composable
private fun SwatchRow(colors: List<Color>, selectedArgb: Int, onPick: (Int) -> Unit) {
    TitledSection {
        colors.forEach { color ->
            val argb = color.toArgb()
            ColorSwatch(color = color, selected = argb == selectedArgb, onClick = { onPick(argb) })
        }
    }
}

/** The text scale in steps of 10 %, from 50 % to 200 %. */
@Composable
fun SubtitleSizeOptions(style: SubtitleStyle, onEvent: (SubtitleSettingsEvent) -> Unit, focusRequester: FocusRequester) {
    StepRow(
        label = "${style.scale}%",
        decreaseIcon = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        increaseIcon = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        onDecrease = { onEvent(SubtitleSettingsEvent.SetScale((style.scale - SIZE_STEP).coerceAtLeast(SIZE_MIN))) },
        onIncrease = { onEvent(SubtitleSettingsEvent.SetScale((style.scale + SIZE_STEP).coerceAtMost(SIZE_MAX))) },
        modifier = Modifier.focusRequester(focusRequester),
    )
}

@Composable
fun SubtitleColorOptions(style: SubtitleStyle, onEvent: (SubtitleSettingsEvent) -> Unit) {
    SwatchRow(SubtitleTextColors, style.characterColor) { onEvent(SubtitleSettingsEvent.SetCharacterColor(it)) }
}

@Composable
fun SubtitleBackgroundOptions(style: SubtitleStyle, onEvent: (SubtitleSettingsEvent) -> Unit) {
    TitledSection {
        SelectableCard(selected = style.showBackground, onClick = { onEvent(SubtitleSettingsEvent.SetShowBackground(!style.showBackground)) })
    }
}

/** The outline switch, and its colours while it is on. */
@Composable
fun SubtitleOutlineOptions(style: SubtitleStyle, onEvent: (SubtitleSettingsEvent) -> Unit) {
    TitledSection {
        SelectableCard(selected = style.outline, onClick = { onEvent(SubtitleSettingsEvent.SetOutline(!style.outline)) })
        if (style.outline) {
            SubtitleOutlineColors.forEach { color ->
                val argb = color.toArgb()
                ColorSwatch(color = color, selected = argb == style.outlineColor, onClick = { onEvent(SubtitleSettingsEvent.SetOutlineColor(argb)) })
            }
        }
    }
}

@Composable
fun SubtitleShadowOptions(style: SubtitleStyle, onEvent: (SubtitleSettingsEvent) -> Unit) {
    TitledSection {
        SelectableCard(selected = style.shadow, onClick = { onEvent(SubtitleSettingsEvent.SetShadow(!style.shadow)) })
    }
}

/** The distance from the bottom in steps of 5 %, from -20 % to 50 %. */
@Composable
fun SubtitlePositionOptions(style: SubtitleStyle, onEvent: (SubtitleSettingsEvent) -> Unit) {
    StepRow(
        label = "${style.verticalOffset}%",
        decreaseIcon = Icons.Filled.KeyboardArrowDown,
        increaseIcon = Icons.Filled.KeyboardArrowUp,
        onDecrease = { onEvent(SubtitleSettingsEvent.SetVerticalOffset((style.verticalOffset - OFFSET_STEP).coerceAtLeast(OFFSET_MIN))) },
        onIncrease = { onEvent(SubtitleSettingsEvent.SetVerticalOffset((style.verticalOffset + OFFSET_STEP).coerceAtMost(OFFSET_MAX))) },
    )
}

@Composable
fun SubtitleResetOption(onEvent: (SubtitleSettingsEvent) -> Unit) {
    ActionChip(icon = Icons.Filled.Refresh, onClick = { onEvent(SubtitleSettingsEvent.Reset) })
}
