/*
 * Builds the shared TV settings widgets (rows, chips, toggles, headers, groups, buttons, select
 * dialogs, tabs and card frames) and styles them from LocalSettingsUiStyle. isNotClassicStyle
 * splits the interactive widgets into two modes. CLASSIC draws opaque fills with a focus-border
 * stroke. Every other style draws transparent rows that fill with focusedContainerColor on focus
 * and have no border. SettingsHeader, SettingsGroup and getItemShape branch per style and lay AUTO
 * out like CLASSIC. Dialogs are lists of SettingsNavItem. Rows report focus upward through
 * onFocused and onFocusedBoundsChanged callbacks.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.domain.model.SettingsUiStyle
import java.util.Locale

/**
 * These radii and the minimum height are read from AppDimens and AppCorners when the top-level
 * vals initialise, and the widgets below measure against them instead of literals.
 */
val SettingsCardCornerRadius = AppDimens.settings.cardCornerRadius
val SettingsItemCornerRadius = AppCorners.item
val SettingsGroupCornerRadius = AppDimens.settings.groupCornerRadius
val SettingsNavItemMinHeight = AppDimens.settings.navItemMinHeight
/**
 * A fixed 12dp shape used for ZEN rows through getItemShape and for every SettingsNavItem outside
 * CLASSIC, which includes HORIZON and AUTO.
 */
val ModernItemShape = RoundedCornerShape(12.dp)
/**
 * A 10dp shape that only getItemShape returns, and only for HORIZON.
 */
val HorizonItemShape = RoundedCornerShape(10.dp)
/**
 * A 16dp clip for the translucent card that SettingsGroup draws around HORIZON content.
 */
val HorizonGroupShape = RoundedCornerShape(16.dp)

/**
 * A tappable settings row laid out left to right: optional leading icon, title over an optional
 * subtitle, then an optional value text, value icon and trailing chevron. When enabled is false
 * the row cannot take focus, is marked disabled for accessibility, ignores clicks and draws its
 * content at 40% opacity. In focus styles the row rests transparent and fills with
 * focusedContainerColor on focus. In CLASSIC it keeps the theme background and shows a
 * focus-border stroke instead. onFocused runs each time the row gains focus.
 */
@Composable
fun SettingsItem(
    title: String,
    subtitle: String?,
    value: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
    enabled: Boolean = true,
    trailingIcon: ImageVector? = Icons.AutoMirrored.Filled.KeyboardArrowRight,
    leadingIcon: ImageVector? = null,
    titleColor: Color = LocalThemeColors.current.textPrimary,
    valueIcon: ImageVector? = null,
    leadingIconRes: Int? = null,
    leadingIconSize: Dp = SettingsSpacing.xxl,
    subtitleColor: Color = LocalThemeColors.current.textSecondary
) {
    // This is 1f when enabled and 0.4f otherwise. The same factor dims the Row content and is
    // passed to the CLASSIC focus-border stroke.
    val contentAlpha = if (enabled) 1f else 0.4f
    var isFocused by remember { mutableStateOf(false) }
    val focusStyle = isNotClassicStyle()
    // focusProperties keeps D-pad focus off a disabled row, and the click lambda checks enabled
    // again, so a disabled row does nothing even if a click reaches it another way.
    Surface(
        onClick = { if (enabled) onClick() },
        modifier = modifier
            .padding(top = SettingsSpacing.xs, bottom = SettingsSpacing.xs)
            .fillMaxWidth()
            .focusProperties { canFocus = enabled }
            .semantics { if (!enabled) disabled() }
            .onFocusChanged { state ->
                isFocused = state.isFocused
                // onFocused fires only when focus is gained, never on loss, and fires again each
                // time focus returns to the row.
                if (state.isFocused) onFocused()
            },
        shape = ClickableSurfaceDefaults.shape(shape = getItemShape()),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (focusStyle) Color.Transparent else LocalThemeColors.current.background,
            focusedContainerColor = if (focusStyle) focusedContainerColor() else LocalThemeColors.current.background
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = if (focusStyle) {
            // Focus styles set both borders to None, so the focused fill from
            // focusedContainerColor is the only focus cue.
            ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None)
        } else {
            // CLASSIC keeps the default unfocused border and draws an xs-wide LocalFocusBorder
            // stroke only while the row is focused.
            ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusBorder.current.stroke(SettingsSpacing.xs, contentAlpha),
                    shape = RoundedCornerShape(SettingsItemCornerRadius)
                )
            )
        }
    ) {
        // Applying alpha to the Row rather than the Surface dims the icons and text while leaving
        // the container colors at full strength.
        Row(
            modifier = Modifier.fillMaxWidth().alpha(contentAlpha),
            horizontalArrangement = Arrangement.spacedBy(SettingsSpacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A resource icon wins when both leadingIconRes and leadingIcon are given. With
            // neither, no leading slot is laid out and the title starts at the row's edge.
            when {
                // Color.Unspecified keeps the drawable's own colors. The painter decodes at
                // leadingIconSize, so the bitmap matches the drawn size.
                leadingIconRes != null -> Icon(
                    painter = rememberImagePainter(leadingIconRes, leadingIconSize),
                    contentDescription = null,
                    modifier = Modifier.size(leadingIconSize),
                    tint = Color.Unspecified
                )
                // Vector icons take titleColor so they match the title text.
                leadingIcon != null -> Icon(
                    imageVector = leadingIcon,
                    contentDescription = null,
                    modifier = Modifier.size(leadingIconSize),
                    tint = titleColor
                )
            }
            // weight(1f) gives the text column all the width left over by the icons and value,
            // which pushes the value, value icon and chevron to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = titleColor, style = MaterialTheme.typography.titleMedium)
                // A null or blank subtitle is skipped entirely, so single-line rows stay shorter.
                if (!subtitle.isNullOrBlank()) {
                    Text(text = subtitle, color = subtitleColor, style = MaterialTheme.typography.bodySmall)
                }
            }
            // The value text shares subtitleColor with the value icon and chevron, and sits before
            // both.
            if (value != null) {
                Text(text = value, color = subtitleColor, style = MaterialTheme.typography.bodyMedium)
            }
            if (valueIcon != null) {
                Icon(imageVector = valueIcon, contentDescription = null, tint = subtitleColor)
            }
            if (trailingIcon != null) {
                Icon(imageVector = trailingIcon, contentDescription = null, tint = subtitleColor)
            }
        }
    }
}

/**
 * A selectable pill label whose fill and border depend on both isSelected and the style. In a
 * focus style, a selected chip has a primary fill at 18% alpha and a primary border at 60% alpha,
 * focused or not. An unselected chip has neither until focus fills it with focusedContainerColor.
 * In CLASSIC, a selected chip uses secondary at 20% alpha with a focus-border stroke, and an
 * unselected one shows the stroke only while focused. There is no enabled flag, so onClick always
 * runs.
 */
@Composable
fun SettingsChip(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {}
) {
    // Focus is tracked here because the label color reads it: a selected or focused chip draws its
    // label in textPrimary.
    var isFocused by remember { mutableStateOf(false) }
    val focusStyle = isNotClassicStyle()
    // The resting fill is chosen in this order: focus style and selected, focus style alone,
    // selected alone, then the plain background.
    val containerColor = if (focusStyle && isSelected) {
        LocalThemeColors.current.primary.copy(alpha = 0.18f)
    } else if (focusStyle) {
        Color.Transparent
    } else if (isSelected) {
        LocalThemeColors.current.secondary.copy(alpha = 0.2f)
    } else {
        LocalThemeColors.current.background
    }
    // In focus styles the focused fill ignores selection. In CLASSIC, focus keeps the same fill as
    // the resting state, so only the border changes.
    val focusedColor = if (focusStyle) {
        focusedContainerColor()
    } else if (isSelected) {
        LocalThemeColors.current.secondary.copy(alpha = 0.2f)
    } else {
        LocalThemeColors.current.background
    }
    // In focus styles a selected chip keeps the same border when focused, so focus shows only
    // through the fill change.
    val border = if (focusStyle) {
        ClickableSurfaceDefaults.border(
            border = if (isSelected) {
                Border(
                    border = BorderStroke(
                        SettingsSpacing.borderWidth,
                        LocalThemeColors.current.primary.copy(alpha = 0.6f)
                    ),
                    shape = RoundedCornerShape(SettingsItemCornerRadius)
                )
            } else {
                Border.None
            },
            focusedBorder = if (isSelected) {
                Border(
                    border = BorderStroke(
                        SettingsSpacing.borderWidth,
                        LocalThemeColors.current.primary.copy(alpha = 0.6f)
                    ),
                    shape = RoundedCornerShape(SettingsItemCornerRadius)
                )
            } else {
                Border.None
            }
        )
    } else {
        // CLASSIC uses the same focus-border stroke both to mark selection and to mark focus, so a
        // selected chip looks identically bordered whether focused or not.
        ClickableSurfaceDefaults.border(
            border = if (isSelected) {
                Border(
                    border = LocalFocusBorder.current.stroke(SettingsSpacing.borderWidth, 1f),
                    shape = RoundedCornerShape(SettingsItemCornerRadius)
                )
            } else {
                Border.None
            },
            focusedBorder = Border(
                border = LocalFocusBorder.current.stroke(SettingsSpacing.borderWidth, 1f),
                shape = RoundedCornerShape(SettingsItemCornerRadius)
            )
        )
    }
    Surface(
        onClick = onClick,
        modifier = modifier.onFocusChanged { state ->
            isFocused = state.isFocused
            // onFocused fires only when focus is gained. The listener is appended after whatever
            // the caller's modifier already holds.
            if (state.isFocused) onFocused()
        },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(SettingsItemCornerRadius)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = focusedColor
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = border
    ) {
        // The md by sm padding around the label sets the chip's size, because the Surface has no
        // size of its own.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = SettingsSpacing.md, vertical = SettingsSpacing.sm),
            color = if (isSelected || isFocused) {
                LocalThemeColors.current.textPrimary
            } else {
                LocalThemeColors.current.textSecondary
            },
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * The title and subtitle block at the top of a settings page, laid out per style. HORIZON uses a
 * semibold headlineLarge title with sm gaps and a small left inset. CLASSIC and AUTO use a plain
 * headlineMedium with a fixed 6dp gap and no inset. ZEN puts a short primary-colored bar between
 * the title and a tertiary-colored subtitle. Colors come from LocalAppColors, not the
 * LocalThemeColors used by the interactive widgets.
 */
@Composable
fun SettingsHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    when (LocalSettingsUiStyle.current) {
        SettingsUiStyle.HORIZON -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = SettingsSpacing.sm, bottom = SettingsSpacing.md),
                verticalArrangement = Arrangement.spacedBy(SettingsSpacing.sm)
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // AUTO shares the CLASSIC header layout here, even though isNotClassicStyle treats AUTO as
        // a focus style for colors and borders.
        SettingsUiStyle.CLASSIC, SettingsUiStyle.AUTO -> {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        SettingsUiStyle.ZEN -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = SettingsSpacing.lg, bottom = SettingsSpacing.md),
                verticalArrangement = Arrangement.spacedBy(SettingsSpacing.md)
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                // Short accent bar between the title and the subtitle
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(3.dp)
                        .clip(RoundedCornerShape(SettingsItemCornerRadius))
                        .background(LocalAppColors.current.primary)
                )
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textTertiary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * A plain TV button whose only style switch is isPrimary. A primary button rests on the theme's
 * focusBackground, and any other button on backgroundCard. Both use textPrimary for content, and
 * the focused and disabled colors are left to ButtonDefaults.
 */
@Composable
fun SettingsButton(
    text: String,
    onClick: () -> Unit,
    isPrimary: Boolean = false,
    enabled: Boolean = true
) {
    val containerColor = if (isPrimary) {
        LocalThemeColors.current.focusBackground
    } else {
        LocalThemeColors.current.backgroundCard
    }
    Button(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.colors(
            containerColor = containerColor,
            contentColor = LocalThemeColors.current.textPrimary
        )
    ) {
        Text(text = text)
    }
}

/**
 * A full-width action row. spacedBy with an alignment both puts md gaps between the children and
 * packs them toward horizontalAlignment, so by default the buttons sit flush right.
 */
@Composable
fun SettingsButtonRow(
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SettingsSpacing.md, horizontalAlignment),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

/**
 * Wraps related settings under an optional title and subtitle, each skipped when null or blank.
 * HORIZON draws an uppercased, letter-spaced title outside a translucent rounded card that holds
 * only the content. CLASSIC and AUTO put the title, subtitle and content together in one opaque
 * bordered card with 14dp padding. ZEN draws the uppercased title over bare content with no card.
 * content runs in a ColumnScope, so its children stack with the branch's spacing.
 */
@Composable
fun SettingsGroup(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    when (LocalSettingsUiStyle.current) {
        SettingsUiStyle.HORIZON -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = SettingsSpacing.sm),
                verticalArrangement = Arrangement.spacedBy(SettingsSpacing.md)
            ) {
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title.uppercase(Locale.ROOT),
                        modifier = Modifier.padding(start = SettingsSpacing.xl),
                        color = LocalAppColors.current.textTertiary,
                        letterSpacing = 1.2.sp,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                // The subtitle shares the title's xl inset and uses the tertiary color at 80%
                // alpha. It sits outside the card.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(start = SettingsSpacing.xl),
                        color = LocalAppColors.current.textTertiary.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Only the content sits in this card. clip comes before background, so the 55%
                // alpha fill takes HorizonGroupShape's rounded corners, and the padding afterwards
                // insets the items within it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(HorizonGroupShape)
                        .background(LocalAppColors.current.backgroundCard.copy(alpha = 0.55f))
                        .padding(SettingsSpacing.md),
                    verticalArrangement = Arrangement.spacedBy(SettingsSpacing.xs)
                ) {
                    content()
                }
            }
        }
        SettingsUiStyle.CLASSIC, SettingsUiStyle.AUTO -> {
            // The order is clip, background, border, then padding. The stroke follows the clipped
            // shape, and the 14dp padding applies inside it, so content never touches the border.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(SettingsGroupCornerRadius))
                    .background(LocalAppColors.current.backgroundCard)
                    .border(
                        SettingsSpacing.borderWidth,
                        LocalAppColors.current.border,
                        RoundedCornerShape(SettingsGroupCornerRadius)
                    )
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title,
                        color = LocalAppColors.current.textPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = LocalAppColors.current.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                content()
            }
        }
        SettingsUiStyle.ZEN -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = SettingsSpacing.sm),
                verticalArrangement = Arrangement.spacedBy(SettingsSpacing.sm)
            ) {
                if (!title.isNullOrBlank()) {
                    // ZEN indents its headings by 14dp and spaces the letters at 1.4sp, wider than
                    // HORIZON's 1.2sp.
                    Text(
                        text = title.uppercase(Locale.ROOT),
                        modifier = Modifier.padding(start = 14.dp),
                        color = LocalAppColors.current.textTertiary,
                        letterSpacing = 1.4.sp,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(start = 14.dp),
                        color = LocalAppColors.current.textTertiary.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                content()
            }
        }
    }
}

/**
 * A checklist dialog. Each option toggles its value in a local state list, and every toggle
 * reports the whole new selection through onValuesSelected. Closing is left to onDismiss. The list
 * starts scrolled to, and focused on, the first option whose value is selected. Example: options
 * A, B, C with selectedValues [C, B] give initialIndex 1, because the options are scanned in their
 * own order. With nothing selected the index falls back to 0.
 */
@Composable
fun <T> SettingsMultiSelectDialog(
    title: String,
    options: ArrayList<OptionItem<T>>,
    selectedValues: List<T>,
    onValuesSelected: (List<T>) -> Unit,
    onDismiss: () -> Unit,
    dialogWidth: Dp,
    listMaxHeight: Dp
) {
    val focusRequester = remember { FocusRequester() }
    // This is keyed on selectedValues, so when the caller passes a new list back the local state
    // is rebuilt from it. mutableStateListOf makes the rows recompose when a value is added or
    // removed.
    val selectedState = remember(selectedValues) {
        mutableStateListOf<T>().apply { addAll(selectedValues) }
    }
    // indexOfFirst returns -1 when no option matches, and coerceAtLeast(0) turns that into the
    // first row.
    val initialIndex = options.indexOfFirst { selectedValues.contains(it.value) }.coerceAtLeast(0)
    // Starting the list at initialIndex ensures that row is composed, so the FocusRequester
    // attached to it is in the tree when the effect asks for focus.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    // requestFocus throws when no row holds the requester, for example when options is empty, and
    // runCatching discards that failure. The effect runs again whenever initialIndex changes.
    LaunchedEffect(initialIndex) {
        runCatching { focusRequester.requestFocus() }
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = null,
        width = dialogWidth
    ) {
        LazyColumn(
            modifier = Modifier.heightIn(max = listMaxHeight),
            state = listState
        ) {
            itemsIndexed(options) { index, option ->
                val isSelected = option.value in selectedState
                SettingsNavItem(
                    title = option.label,
                    isSelected = isSelected,
                    onClick = {
                        if (isSelected) selectedState.remove(option.value) else selectedState.add(option.value)
                        onValuesSelected(selectedState.toList())
                    },
                    modifier = Modifier,
                    focusRequester = if (index == initialIndex) focusRequester else null,
                    onFocused = null,
                    icon = null,
                    onFocusedBoundsChanged = null
                )
            }
        }
    }
}

/**
 * A list row used by both select dialogs, with an optional icon and an optional external focus
 * requester. It caches its root-space bounds on each layout. It reports them through
 * onFocusedBoundsChanged when it gains focus and whenever it moves while focused. Passing
 * onFocusedBoundsChanged makes the row's focused fill transparent in every style. In CLASSIC, a
 * selected row also carries a thin resting stroke.
 */
@Composable
fun SettingsNavItem(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    onFocused: (() -> Unit)?,
    icon: ImageVector?,
    onFocusedBoundsChanged: ((Rect) -> Unit)?
) {
    var isFocused by remember { mutableStateOf(false) }
    // The last known bounds in root coordinates; this stays null until the first layout pass.
    var bounds by remember { mutableStateOf<Rect?>(null) }
    val focusStyle = isNotClassicStyle()
    val shape = if (focusStyle) ModernItemShape else RoundedCornerShape(SettingsItemCornerRadius)
    // The caller's requester is placed first in the chain, ahead of the padding and the focus
    // listener.
    val baseModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    val containerColor = if (focusStyle) {
        Color.Transparent
    } else if (isSelected) {
        LocalThemeColors.current.backgroundCard
    } else {
        LocalThemeColors.current.background
    }
    // This is checked before the style, so any caller that tracks bounds gets a transparent
    // focused fill whatever the style.
    val focusedColor = if (onFocusedBoundsChanged != null) {
        Color.Transparent
    } else if (focusStyle) {
        focusedContainerColor()
    } else {
        LocalThemeColors.current.backgroundCard
    }
    Surface(
        onClick = onClick,
        modifier = baseModifier
            .padding(top = SettingsSpacing.xs, bottom = SettingsSpacing.xs)
            .fillMaxWidth()
            .heightIn(min = SettingsNavItemMinHeight)
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInRoot()
                // Layout callbacks repeat when placement changes, for example while the list
                // scrolls. While focused, each new rect is forwarded so the reported position
                // follows the row.
                bounds = rect
                if (isFocused) onFocusedBoundsChanged?.invoke(rect)
            }
            .onFocusChanged { state ->
                isFocused = state.isFocused
                if (state.isFocused) {
                    onFocused?.invoke()
                    // On focus the cached bounds are sent at once. If focus arrives before the
                    // first layout, bounds is still null, and the report comes from the layout
                    // callback instead.
                    bounds?.let { onFocusedBoundsChanged?.invoke(it) }
                }
            },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = focusedColor
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = if (focusStyle) {
            ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None)
        } else {
            // In CLASSIC a selected row keeps a thin borderWidth stroke at rest, and every row
            // gets a thicker xs stroke on focus.
            ClickableSurfaceDefaults.border(
                border = if (isSelected) {
                    Border(
                        border = LocalFocusBorder.current.stroke(SettingsSpacing.borderWidth, 1f),
                        shape = RoundedCornerShape(SettingsItemCornerRadius)
                    )
                } else {
                    Border.None
                },
                focusedBorder = Border(
                    border = LocalFocusBorder.current.stroke(SettingsSpacing.xs, 1f),
                    shape = RoundedCornerShape(SettingsItemCornerRadius)
                )
            )
        }
    ) {
        // Selected rows always use textPrimary. Focus brightens the text only in focus styles,
        // since CLASSIC shows focus by its stroke.
        val contentColor = if (isSelected || (focusStyle && isFocused)) {
            LocalThemeColors.current.textPrimary
        } else {
            LocalThemeColors.current.textSecondary
        }
        Row(
            modifier = Modifier.padding(horizontal = SettingsSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(SettingsSpacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(imageVector = icon, contentDescription = null, tint = contentColor)
            }
            Text(text = title, color = contentColor, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * The single-choice variant keeps no local state. Each row passes its own value to
 * onOptionSelected, and the checked row changes only when the caller passes a new selectedValue.
 * Focus and scroll start on the row that equals selectedValue. Example: options A, B, C with
 * selectedValue D match nothing, so indexOfFirst gives -1. That is coerced to 0, row A gets focus,
 * and no row shows as selected.
 */
@Composable
fun <T> SettingsSingleSelectDialog(
    title: String,
    options: List<OptionItem<T>>,
    selectedValue: T,
    onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    subtitle: String? = null,
    dialogWidth: Dp,
    listMaxHeight: Dp = 320.dp
) {
    val focusRequester = remember { FocusRequester() }
    val initialIndex = options.indexOfFirst { it.value == selectedValue }.coerceAtLeast(0)
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    // This follows the same focus pattern as the multi-select dialog. The list begins at
    // initialIndex so the row carrying the requester exists, and runCatching absorbs the failure
    // when options is empty.
    LaunchedEffect(initialIndex) {
        runCatching { focusRequester.requestFocus() }
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = subtitle,
        width = dialogWidth
    ) {
        LazyColumn(
            modifier = Modifier.heightIn(max = listMaxHeight),
            state = listState
        ) {
            itemsIndexed(options) { index, option ->
                SettingsNavItem(
                    title = option.label,
                    isSelected = option.value == selectedValue,
                    onClick = { onOptionSelected(option.value) },
                    modifier = Modifier,
                    focusRequester = if (index == initialIndex) focusRequester else null,
                    onFocused = null,
                    icon = null,
                    onFocusedBoundsChanged = null
                )
            }
        }
    }
}

/**
 * A full-size page body. It applies outer xxxl by xxl padding, then places the header above the
 * caller's content with md gaps inside a SettingsCardContainer. framed is forwarded, but a card is
 * drawn only in CLASSIC.
 */
@Composable
fun SettingsDetailPane(
    title: String,
    subtitle: String,
    framed: Boolean = true,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = SettingsSpacing.xxxl, vertical = SettingsSpacing.xxl)
    ) {
        SettingsCardContainer(modifier = Modifier.fillMaxSize(), framed = framed) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(SettingsSpacing.md)
            ) {
                SettingsHeader(title = title, subtitle = subtitle)
                content()
            }
        }
    }
}

/**
 * A display-only switch graphic with no click or focus handling; SettingsToggleItem owns the
 * interaction. When disabled, each color's alpha is scaled or set by 0.35. Track alpha examples:
 * focus style checked is 0.9, or 0.315 when disabled. CLASSIC checked is 0.35, or 0.1225 when
 * disabled. An unchecked switch uses the border color with alpha 1 or 0.35.
 */
@Composable
fun SettingsToggleSwitch(
    checked: Boolean,
    enabled: Boolean
) {
    val alpha = if (enabled) 1f else 0.35f
    val focusStyle = isNotClassicStyle()
    val trackColor = if (focusStyle && checked) {
        LocalThemeColors.current.primary.copy(alpha = 0.9f * alpha)
    } else if (checked) {
        LocalThemeColors.current.primary.copy(alpha = 0.35f * alpha)
    } else {
        LocalThemeColors.current.border.copy(alpha = alpha)
    }
    // The thumb uses onPrimary only over the strong focus-style checked track. In every other case
    // it is white at the same alpha.
    val thumbColor = if (focusStyle && checked) {
        LocalThemeColors.current.onPrimary.copy(alpha = alpha)
    } else {
        Color.White.copy(alpha = alpha)
    }
    // The xs padding insets the 20dp thumb inside the 46dp track. The thumb switches between
    // CenterStart and CenterEnd with no animation.
    Box(
        modifier = Modifier
            .width(46.dp)
            .height(SettingsSpacing.xxl)
            .clip(RoundedCornerShape(SettingsItemCornerRadius))
            .background(trackColor)
            .padding(SettingsSpacing.xs),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(thumbColor)
        )
    }
}

/**
 * A row with a title, an optional subtitle and a SettingsToggleSwitch at the end. The whole row is
 * the click target: it calls onToggle and leaves the new value to the caller, which passes it back
 * as checked. Disabled rows cannot be focused, ignore clicks and draw at 40% opacity. Styling
 * matches SettingsItem, but with a 62dp minimum height and no outer vertical padding.
 */
@Composable
fun SettingsToggleItem(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
    enabled: Boolean = true
) {
    val contentAlpha = if (enabled) 1f else 0.4f
    var isFocused by remember { mutableStateOf(false) }
    val focusStyle = isNotClassicStyle()
    Surface(
        onClick = { if (enabled) onToggle() },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 62.dp)
            .focusProperties { canFocus = enabled }
            .semantics { if (!enabled) disabled() }
            .onFocusChanged { state ->
                isFocused = state.isFocused
                if (state.isFocused) onFocused()
            },
        shape = ClickableSurfaceDefaults.shape(shape = getItemShape()),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (focusStyle) Color.Transparent else LocalThemeColors.current.background,
            focusedContainerColor = if (focusStyle) focusedContainerColor() else LocalThemeColors.current.background
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = if (focusStyle) {
            ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None)
        } else {
            ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusBorder.current.stroke(SettingsSpacing.xs, contentAlpha),
                    shape = RoundedCornerShape(SettingsItemCornerRadius)
                )
            )
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().alpha(contentAlpha),
            horizontalArrangement = Arrangement.spacedBy(SettingsSpacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = LocalThemeColors.current.textPrimary,
                    style = MaterialTheme.typography.titleMedium
                )
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = LocalThemeColors.current.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The switch receives enabled separately, so its dimming stacks with this row's alpha.
            // For example, a disabled, checked, focus-style track ends near 0.9 × 0.35 × 0.4 ≈
            // 0.126 visible alpha.
            SettingsToggleSwitch(checked = checked, enabled = enabled)
        }
    }
}

/**
 * A top-bar tab that reports focus and bounds the same way SettingsNavItem does, but with no style
 * branching, no border and an animated text color. A selected tab rests on a primary fill at 18%
 * alpha. Focus switches to a solid primary fill, unless onFocusedBoundsChanged is given, in which
 * case the focused fill is transparent.
 */
@Composable
fun TopBarTab(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    onFocused: (() -> Unit)?,
    icon: ImageVector?,
    onFocusedBoundsChanged: ((Rect) -> Unit)?
) {
    var isFocused by remember { mutableStateOf(false) }
    var bounds by remember { mutableStateOf<Rect?>(null) }
    val baseModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    // Focus wins over selection. A focused tab uses onPrimary, which matches the solid primary
    // focused fill.
    val targetContentColor = if (isFocused) {
        LocalThemeColors.current.onPrimary
    } else if (isSelected) {
        LocalThemeColors.current.textPrimary
    } else {
        LocalThemeColors.current.textSecondary
    }
    // The color animates over 250ms with FastOutSlowInEasing whenever the target changes, so focus
    // moving across tabs fades the text colors instead of snapping.
    val contentColor by animateColorAsState(
        targetValue = targetContentColor,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "topBarTabContentColor"
    )
    Surface(
        onClick = onClick,
        modifier = baseModifier
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInRoot()
                bounds = rect
                // As in SettingsNavItem, a layout change while focused re-reports the rect.
                // Gaining focus reports the cached rect once a layout has happened.
                if (isFocused) onFocusedBoundsChanged?.invoke(rect)
            }
            .onFocusChanged { state ->
                isFocused = state.isFocused
                if (state.isFocused) {
                    onFocused?.invoke()
                    bounds?.let { onFocusedBoundsChanged?.invoke(it) }
                }
            },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(SettingsItemCornerRadius)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isSelected) {
                LocalThemeColors.current.primary.copy(alpha = 0.18f)
            } else {
                Color.Transparent
            },
            focusedContainerColor = if (onFocusedBoundsChanged != null) {
                Color.Transparent
            } else {
                LocalThemeColors.current.primary
            }
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = SettingsSpacing.md, vertical = SettingsSpacing.sm),
            horizontalArrangement = Arrangement.spacedBy(SettingsSpacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(imageVector = icon, contentDescription = null, tint = contentColor)
            }
            Text(text = title, color = contentColor, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * A frame for page content. Only CLASSIC with framed set gets the elevated, bordered rounded card
 * with 20dp padding. Every focus style, and CLASSIC with framed false, gets a bare Box with lg by
 * md padding, so content sits directly on the page background.
 */
@Composable
fun SettingsCardContainer(
    modifier: Modifier,
    framed: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    val focusStyle = isNotClassicStyle()
    if (!focusStyle && framed) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(SettingsCardCornerRadius))
                .background(LocalThemeColors.current.backgroundElevated)
                .border(
                    SettingsSpacing.borderWidth,
                    LocalThemeColors.current.border,
                    RoundedCornerShape(SettingsCardCornerRadius)
                )
                .padding(20.dp)
        ) {
            content()
        }
    } else {
        Box(
            modifier = modifier.padding(horizontal = SettingsSpacing.lg, vertical = SettingsSpacing.md)
        ) {
            content()
        }
    }
}

// Every style except Classic highlights items through focus instead of a framed card.
@Composable
fun isNotClassicStyle(): Boolean = LocalSettingsUiStyle.current != SettingsUiStyle.CLASSIC

/**
 * Builds a Coil painter for a drawable resource, decoded at the pixel size of the given Dp.
 * Example: 24dp at density 2.0 rounds to 48px. The request is remembered on resId, context and
 * pixel size, so recompositions reuse it and only a change in one of those builds a new request.
 * Crossfade is turned off.
 */
@Composable
fun rememberImagePainter(
    resId: Int,
    size: Dp = 24.dp
): AsyncImagePainter {
    val context = LocalContext.current
    val sizePx = with(LocalDensity.current) { size.roundToPx() }
    val request = remember(resId, context, sizePx) {
        ImageRequest.Builder(context)
            .data(resId)
            .size(sizePx)
            .crossfade(false)
            .build()
    }
    return rememberAsyncImagePainter(request)
}

/**
 * The focused fill for focus styles. HORIZON uses textPrimary at 10% alpha, a faint tint of the
 * text color. Every other style, CLASSIC included, uses the theme's focusBackground.
 */
@Composable
fun focusedContainerColor(): Color = when (LocalSettingsUiStyle.current) {
    SettingsUiStyle.HORIZON -> LocalThemeColors.current.textPrimary.copy(alpha = 0.1f)
    else -> LocalThemeColors.current.focusBackground
}

/**
 * Turns a container into a single focus group. When focus enters it again, focus returns to the
 * child that last held it, and fallbackOption receives focus when there is no such child.
 */
fun Modifier.settingsFocusGroup(fallbackOption: FocusRequester): Modifier =
    this.focusRestorer(fallbackOption).focusGroup()

/**
 * The shape for SettingsItem and SettingsToggleItem rows: HORIZON gets 10dp, ZEN 12dp, and CLASSIC
 * and AUTO the configured SettingsItemCornerRadius. The expression compiles without an else, so
 * every style is listed.
 */
@Composable
fun getItemShape(): RoundedCornerShape = when (LocalSettingsUiStyle.current) {
    SettingsUiStyle.HORIZON -> HorizonItemShape
    SettingsUiStyle.CLASSIC, SettingsUiStyle.AUTO -> RoundedCornerShape(SettingsItemCornerRadius)
    SettingsUiStyle.ZEN -> ModernItemShape
}
