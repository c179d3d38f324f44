/*
 * Builds a subtitle settings panel with Compose and the TV Material 3 library, along with small
 * controls for picking colours, toggling cards, showing icon actions and labelling values.
 * SubtitleSettings lays out three fixed-width columns of OptionRow cards. Each card hosts an
 * option group that receives the current SubtitleStyle and one shared event callback. That
 * callback is a remembered wrapper that drops every event while the panel is disabled, so the
 * groups never check that flag themselves. On first composition, focus is requested through a
 * FocusRequester that is handed to the size options.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import java.util.Locale

/**
 * Width of one option card, and so of each of the three columns built from these cards.
 */
val PreviewWidth = 220.dp
val PreviewHeight = 102.dp
val Spacing = AppDimens.spacingMedium
/**
 * Total width of three cards plus the two gaps between them, that is 3 × 220dp = 660dp plus 2 ×
 * Spacing. The title row uses it so its left edge lines up with the first column of the centred
 * grid.
 */
val ContentWidth = PreviewWidth * 3 + Spacing * 2

@Composable
fun ColorSwatch(color: Color, selected: Boolean, onClick: () -> Unit) {
    // Lightness is a plain mean of the three channels, ignoring alpha. Yellow (1, 1, 0) gives 0.67
    // and counts as light, while a grey of exactly 0.5 does not, so it gets white content.
    val average = (color.red + color.green + color.blue) / 3f
    // Light swatches get dark content, dark swatches get light content.
    val isLight = average > 0.5f
    // Tracks focus rather than pointer hover; it is set from onFocusChanged and used only to pick
    // the border.
    var isHovered by remember { mutableStateOf(false) }
    // Masking with 0xFFFFFF drops alpha and padStart restores leading zeros, so pure green
    // 0xFF00FF00 becomes 0xFF00, then "ff00", "00ff00" and finally "#00FF00". Locale.ROOT keeps
    // the uppercasing independent of the device locale.
    val hexColor = "#${(color.toArgb() and 0xFFFFFF).toString(16).padStart(6, '0').uppercase(Locale.ROOT)}"
    val description = stringResource(2131821064, hexColor)
    // Focus wins over selection: a focused selected swatch shows the theme focus border rather
    // than the white one. An unselected, unfocused swatch has no border at all.
    val border = if (isHovered) {
        val focusBorder = LocalAppBorders.current.focusBorder(AppDimens.borderWidth, 1f)
        Modifier.border(focusBorder.width, focusBorder.brush, CircleShape)
    } else if (selected) {
        Modifier.border(AppDimens.borderWidth, Color.White, CircleShape)
    } else {
        Modifier
    }
    val contentColor = if (isLight) Color.Black else Color.White

    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(30.dp)
            .then(border)
            .clearAndSetSemantics {
                contentDescription = description
                this.selected = selected
            }
            .onFocusChanged { isHovered = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = color,
            contentColor = contentColor,
            focusedContainerColor = color,
            focusedContentColor = contentColor
        )
    ) {
        // The check takes the Surface content colour, so it is black on light swatches and white
        // on dark ones.
        if (selected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@Composable
fun OptionRow(
    text: String,
    selected: Boolean = true,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // This selected flag only chooses alignment and marks nothing as selected: true centres the
    // content vertically, false pins it to the top.
    val contentAlignment = if (selected) Alignment.CenterStart else Alignment.TopStart

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(AppDimens.spacingMedium),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Row(
                modifier = Modifier.padding(bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // This box overlaps the label column inside the outer Box, and its 14dp top padding is
        // what keeps the content below the label.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(contentAlignment)
                .padding(top = 14.dp),
            contentAlignment = contentAlignment
        ) {
            content()
        }
    }
}

@Composable
fun SelectableCard(selected: Boolean, onClick: () -> Unit) {
    // Focus always uses the 0.28 alpha container, so focused cards look alike whether selected or
    // not. Only the unfocused fill and the check reveal selection, and the semantics modifier
    // exposes the state to accessibility services.
    Button(
        onClick = onClick,
        modifier = Modifier.semantics { this.selected = selected },
        shape = ButtonDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = if (selected) 0.18f else 0.08f),
            focusedContainerColor = Color.White.copy(alpha = 0.28f)
        )
    ) {
        // The icon has no description of its own; the selected state is carried by the button's
        // semantics instead.
        if (selected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null
            )
        }
    }
}

@Composable
fun ActionChip(
    icon: ImageVector,
    contentDescription: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the container alpha changes on focus, and the content stays white. With the default
    // null contentDescription the icon has no spoken label.
    Surface(
        onClick = onClick,
        modifier = modifier.size(AppDimens.iconButtonSize),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.16f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.28f),
            focusedContentColor = Color.White
        )
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun TitledSection(title: String? = null, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Blank titles are treated like null, so neither an empty label nor its 6dp gap appears.
        // The isNullOrBlank contract also lets title be used as non-null below.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 6.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Content is placed in a single row with spacingSmall gaps and vertical centring.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

@Composable
fun InfoText(text: String) {
    // The 52dp minimum keeps very short values from producing a tiny chip; longer text widens the
    // box and is limited to one line.
    Box(
        modifier = Modifier
            .widthIn(min = 52.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.12f))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        // Text passes through formatChipText before display, so callers hand in the raw value.
        Text(
            text = formatChipText(text),
            color = Color.White,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun SubtitleSettings(
    subtitleStyle: SubtitleStyle,
    onEvent: (SubtitleSettingsEvent) -> Unit,
    modifier: Modifier,
    disabled: Boolean,
    showOutline: Boolean
) {
    // Shared by the first-composition focus request and the size options, which receive it as
    // their third argument.
    val focusRequester = remember { FocusRequester() }
    // Keyed on onEvent and disabled so the wrapper is rebuilt when either changes. Otherwise it
    // would keep a stale callback or a stale disabled value and forward or drop events against the
    // current state.
    val onSubtitleEvent = remember(onEvent, disabled) {
        { event: SubtitleSettingsEvent ->
            if (!disabled) onEvent(event)
        }
    }
    // Only dims the option grid; blocking input is left to the wrapper above and the focus
    // properties on the panel.
    val buttonModifier = if (disabled) {
        Modifier.alpha(0.35f)
    } else {
        Modifier
    }
    // Keyed on Unit, this runs only on the first composition, so a later change to disabled does
    // not request focus again.
    LaunchedEffect(Unit) {
        if (!disabled) {
            focusRequester.requestFocus()
        }
    }

    // The panel has a fixed size of 760 by 330dp, with only its bottom corners rounded.
    Column(
        modifier = modifier
            .width(760.dp)
            .height(330.dp)
            .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp))
            .background(Color(0xFF101010))
            .then(
                if (disabled) {
                    // When disabled, canFocus is set to false on the panel, alongside the dimming
                    // and the dropped events.
                    Modifier.focusProperties { canFocus = false }
                } else {
                    Modifier
                }
            )
            .padding(
                start = AppDimens.spacingLarge,
                top = 22.dp,
                end = AppDimens.spacingLarge,
                bottom = 10.dp
            )
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = Modifier.width(ContentWidth),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(2131823627),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // The three columns are centred as a group with Spacing between them, which matches
        // ContentWidth so the title starts above the first column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(buttonModifier),
            horizontalArrangement = Arrangement.spacedBy(Spacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                OptionRow(
                    text = stringResource(2131823618),
                    modifier = Modifier.width(PreviewWidth).height(PreviewHeight)
                ) {
                    SubtitleSizeOptions(subtitleStyle, onSubtitleEvent, focusRequester)
                }
                OptionRow(
                    text = stringResource(2131823612),
                    modifier = Modifier.width(PreviewWidth).height(PreviewHeight)
                ) {
                    SubtitleColorOptions(subtitleStyle, onSubtitleEvent)
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                // selected = false top-aligns the background options inside this taller 140dp
                // card, and the label switches with showOutline.
                OptionRow(
                    text = if (showOutline) stringResource(2131823624) else stringResource(2131823623),
                    selected = false,
                    modifier = Modifier.width(PreviewWidth).height(140.dp)
                ) {
                    SubtitleBackgroundOptions(subtitleStyle, onSubtitleEvent)
                }
                // The outline card exists only when showOutline is true, so the middle column then
                // holds three cards instead of two.
                if (showOutline) {
                    OptionRow(
                        text = stringResource(2131823614),
                        modifier = Modifier.width(PreviewWidth).height(PreviewHeight)
                    ) {
                        SubtitleOutlineOptions(subtitleStyle, onSubtitleEvent)
                    }
                }
                OptionRow(
                    text = stringResource(2131823621),
                    selected = false,
                    modifier = Modifier.width(PreviewWidth).height(PreviewHeight)
                ) {
                    SubtitleShadowOptions(subtitleStyle, onSubtitleEvent)
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                OptionRow(
                    text = stringResource(2131823613),
                    modifier = Modifier.width(PreviewWidth).height(PreviewHeight)
                ) {
                    SubtitlePositionOptions(subtitleStyle, onSubtitleEvent)
                }
                OptionRow(
                    text = stringResource(2131823617),
                    modifier = Modifier.width(PreviewWidth).height(PreviewHeight)
                ) {
                    // Reset takes only the callback, not the style, and like every group here it
                    // goes through the guarded wrapper.
                    SubtitleResetOption(onSubtitleEvent)
                }
            }
        }
    }
}
