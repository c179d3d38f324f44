/*
 * Draws a vertical TV side panel whose opacity follows expandFraction. The top shows either a
 * profile header or a logo, and a centered column of items sits below it. The caller owns all
 * expansion and focus state: it passes isExpanded and expandFraction in, and it receives item
 * focus as an index through onDrawerItemFocused and clicks as an item key through
 * onDrawerItemClick. Items and the header can take focus only while isExpanded is true. Each item
 * is bound to the FocusRequester stored under its key, so the caller can move focus to a chosen
 * entry. DrawerItem and ProfileHeader each keep their own focus flag, which picks their colors and
 * scale.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import kotlin.ranges.coerceIn

val CollapsedWidth: Dp = AppDimens.sidebar.collapsedWidth
val ExpandedWidth: Dp = AppDimens.sidebar.expandedWidth
/**
 * Expanded width plus a small spacing, for callers that reserve room for the open panel.
 */
val TotalWidth: Dp = ExpandedWidth + AppSpacing.small

/**
 * Focus-driven expanding sidebar.
 *
 * @param showProfileHeader Show the profile avatar/name header at the top.
 */
@Composable
fun DrawerSidebar(
    drawerItems: List<DrawerItemData>,
    sidebarLabel: String?,
    isExpanded: Boolean,
    expandFraction: Float,
    isFocusedLeft: Boolean,
    isVisible: Boolean,
    isHazeEnabled: Boolean,
    sidebarHazeState: HazeState,
    panelShape: Shape,
    drawerItemFocusRequesters: Map<String, FocusRequester>,
    onDrawerItemFocused: (index: Int) -> Unit,
    onDrawerItemClick: (key: String) -> Unit,
    activeProfileName: String,
    activeProfileColorHex: String,
    profileAvatarUrl: String?,
    showProfileHeader: Boolean,
    onSwitchProfile: () -> Unit,
) {
    // Remaps expandFraction so that 0.34 maps to 0 and 1 maps to 1, which starts the blur only
    // after a third of the opening. For example, 0.67 gives 0.33 / 0.66 = 0.5, and any value at or
    // below 0.34 clamps to 0.
    val textFraction = ((expandFraction - 0.34f) / (1f - 0.34f))
        .coerceIn(0f, 1f)

    // The blur only follows the panel while it is opening over the content.
    val hazeModifier = if (isHazeEnabled && isFocusedLeft && !isVisible && textFraction > 0f) {
        // The blur fades in with textFraction rather than appearing at full strength.
        Modifier.hazeEffect(state = sidebarHazeState) { alpha = textFraction }
    } else {
        Modifier
    }

    val colors = LocalAppColors.current
    val isBlackBackground = colors.background == Color.Black
    // The brush is rebuilt only when the haze setting or the theme colors it depends on change.
    val panelBrush = remember(isHazeEnabled, isBlackBackground, colors.background, colors.surface) {
        val baseColor = if (isBlackBackground) Color.Black else Color(0xFF161618)
        // With haze enabled the fill is translucent so the blur shows through. A black theme gets
        // a fully opaque panel, and any other theme is nearly opaque.
        val alpha = when {
            isHazeEnabled -> 0.65f
            isBlackBackground -> 1f
            else -> 0.97f
        }
        // Two equal stops give a flat fill expressed as a Brush, which background() accepts
        // together with the shape.
        Brush.verticalGradient(listOf(baseColor.copy(alpha = alpha), baseColor.copy(alpha = alpha)))
    }
    // An outline is only drawn on an opaque black panel.
    val panelBorderColor = remember(isHazeEnabled, isBlackBackground, colors.outline) {
        if (!isHazeEnabled && isBlackBackground) colors.outline.copy(alpha = 0.9f) else Color.Transparent
    }
    val spacing = AppSpacing

    // The graphicsLayer alpha fades the whole panel, children included, as expandFraction goes
    // from 0 to 1. The clip comes before the haze and the background so that both stay inside
    // panelShape.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .graphicsLayer { alpha = expandFraction }
            .clip(panelShape)
            .then(hazeModifier)
            .background(panelBrush, panelShape)
            .then(
                if (panelBorderColor != Color.Transparent) {
                    Modifier.border(AppBorderWidths.panel, panelBorderColor, panelShape)
                } else {
                    Modifier
                },
            )
            .padding(horizontal = spacing.large, vertical = spacing.extraLarge - spacing.extraSmall),
    ) {
        // The profile header replaces the logo only when it is requested and a profile name is
        // present. An empty name falls back to the logo.
        if (showProfileHeader && activeProfileName.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = spacing.large),
                contentAlignment = Alignment.Center,
            ) {
                // Focusing the header reports index 0, the first item's index, but only if there
                // is at least one item, so the caller treats the header as the top of the list.
                ProfileHeader(
                    name = activeProfileName,
                    colorHex = activeProfileColorHex,
                    avatarUrl = profileAvatarUrl,
                    isFocused = isExpanded,
                    onFocused = { focused ->
                        if (focused && drawerItems.isNotEmpty()) onDrawerItemFocused(0)
                    },
                    modifier = Modifier.fillMaxWidth(0.92f),
                    onClick = onSwitchProfile,
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = spacing.large),
                contentAlignment = Alignment.Center,
            ) {
                // The logo is not focusable, so with no header the first focus stop is the first
                // item.
                SidebarLogo(
                    modifier = Modifier
                        .fillMaxWidth(0.72f)
                        .height(36.dp),
                    contentDescription = stringResource(2131820768),
                    alpha = 1f,
                )
            }
        }
        Spacer(Modifier.height(spacing.extraLarge))
        // Weight 1 gives this column all the height left under the header, and the items are
        // centered vertically within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shifts the item group 12dp up from the exact center.
            Column(
                modifier = Modifier.offset(y = (-12).dp),
                verticalArrangement = Arrangement.spacedBy(spacing.medium - spacing.extraSmall),
            ) {
                // key(item.key) keeps each item's remembered focus flag and animations tied to its
                // key if the list changes order. getValue throws if drawerItemFocusRequesters has
                // no entry for a key, so the map must cover every item.
                drawerItems.forEachIndexed { index, item ->
                    key(item.key) {
                        // An item counts as selected when sidebarLabel equals its key. A null
                        // sidebarLabel therefore selects nothing.
                        DrawerItem(
                            label = item.label,
                            icon = item.icon,
                            textStyle = item.textStyle,
                            selected = sidebarLabel == item.key,
                            enabled = isExpanded,
                            onFocused = { focused -> if (focused) onDrawerItemFocused(index) },
                            modifier = Modifier
                                .fillMaxWidth(0.92f)
                                .focusRequester(drawerItemFocusRequesters.getValue(item.key)),
                            onClick = { onDrawerItemClick(item.key) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one sidebar entry. Its colors and scale come from its own focus flag and the selected
 * flag, and each is animated over 180 ms.
 */
@Composable
private fun DrawerItem(
    label: String,
    icon: Int?,
    textStyle: m43?,
    selected: Boolean,
    enabled: Boolean,
    onFocused: (Boolean) -> Unit,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Set only by onFocusChanged below, and read by every color and scale target in this function.
    var hasFocus by remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(AppCorners.item)
    val accent = LocalAccentColors.current
    val accentColor = accent.primary

    // Focused and selected gives accent at 0.28 alpha. Focused alone gives white at 0.12. Selected
    // alone gives accent at 0.15. Anything else is transparent.
    val backgroundTarget = when {
        hasFocus && selected -> accentColor.copy(alpha = 0.28f)
        hasFocus -> Color.White.copy(alpha = 0.12f)
        selected -> accentColor.copy(alpha = 0.15f)
        else -> Color.Transparent
    }
    val animatedBackground by animateColorAsState(
        targetValue = backgroundTarget,
        animationSpec = tween(180),
        label = "sidebarItemBackground",
    )
    // A selected item that is not focused switches colors without animating.
    val backgroundColor = if (!selected || hasFocus) animatedBackground else backgroundTarget

    val contentTarget = when {
        selected -> accentColor
        hasFocus -> colors.onSurface
        else -> colors.text.secondary
    }
    val animatedContent by animateColorAsState(
        targetValue = contentTarget,
        animationSpec = tween(180),
        label = "sidebarItemContent",
    )
    // Uses the same rule as the background: a selected item that is not focused shows the target
    // color at once.
    val contentColor = if (!selected || hasFocus) animatedContent else contentTarget

    // Selected items also get the accent brush painted behind their row, on top of the container
    // color.
    val selectedBrush = if (selected) accentBrush(accent) else null

    // White is used when selected so that the icon stays visible over the accent brush.
    val iconTintTarget = when {
        selected -> Color.White
        hasFocus -> colors.onSurface
        else -> colors.text.secondary
    }
    val animatedIconTint by animateColorAsState(
        targetValue = iconTintTarget,
        animationSpec = tween(180),
        label = "sidebarItemIconTint",
    )
    val iconTint = if (!selected || hasFocus) animatedIconTint else iconTintTarget

    // Focus grows the item to 110%. This is applied through graphicsLayer, and the Surface's own
    // focusedScale is held at 1 so the two do not stack.
    val scale = animateFloatAsState(
        targetValue = if (hasFocus) 1.1f else 1f,
        animationSpec = tween(180, easing = AppMotion.standard.easing),
        label = "sidebarItemScale",
    )

    // canFocus follows enabled, so items are skipped by focus search while the panel is collapsed.
    // The focused border is transparent, so focus is shown only by color and scale.
    Surface(
        onClick = onClick,
        modifier = modifier
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .onFocusChanged {
                // The local flag is updated before the caller is told, so this item's colors and
                // the caller's index both reflect the same focus event.
                hasFocus = it.isFocused
                onFocused(it.isFocused)
            }
            .focusProperties { canFocus = enabled },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = backgroundColor,
            focusedContainerColor = backgroundColor,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border.None,
            focusedBorder = Border(
                border = BorderStroke(AppBorderWidths.focus, Color.Transparent),
                shape = shape,
            ),
        ),
    ) {
        Row(
            modifier = if (selectedBrush != null) Modifier.background(selectedBrush) else Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null icon leaves only the label in the row.
            if (icon != null) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = iconTint,
                )
            }
            Text(text = label, color = contentColor)
        }
    }
}

/**
 * Shows the profile name as a clickable, focusable row. Focus adds a 0.12-alpha white background
 * with no animation, and focus is allowed only while isFocused is true.
 */
@Composable
private fun ProfileHeader(
    name: String,
    colorHex: String,
    avatarUrl: String?,
    isFocused: Boolean,
    onFocused: (Boolean) -> Unit,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    var hasFocus by remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(AppCorners.item)
    val backgroundColor = if (hasFocus) Color.White.copy(alpha = 0.12f) else Color.Transparent

    Surface(
        onClick = onClick,
        modifier = modifier
            .onFocusChanged {
                hasFocus = it.isFocused
                onFocused(it.isFocused)
            }
            .focusProperties { canFocus = isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = backgroundColor,
            focusedContainerColor = backgroundColor,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border.None,
            focusedBorder = Border(
                border = BorderStroke(AppBorderWidths.focus, Color.Transparent),
                shape = shape,
            ),
        ),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = name, color = colors.onSurface)
        }
    }
}
