// Stand-in for androidx.tv:tv-material (not served by Maven Central): the clickable and selectable Surface.
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

internal val SurfaceShapes = androidx.compose.material3.Shapes()

/** What a surface shows in one state. */
internal class SurfaceLook(
    val shape: Shape,
    val container: Color,
    val content: Color,
    val scale: Float,
    val border: Border,
    val glow: Glow = Glow.None,
)

/**
 * A focusable box that clicks on the centre/enter key or a tap, and draws [look] for its current
 * focus and press state; its content colour reaches Text and Icon inside.
 */
@Composable
internal fun SurfaceFrame(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    role: Role,
    selected: Boolean?,
    look: (focused: Boolean, pressed: Boolean) -> SurfaceLook,
    content: @Composable BoxScope.() -> Unit,
) {
    val interactions = remember { MutableInteractionSource() }
    val focused by interactions.collectIsFocusedAsState()
    val pressed = remember { mutableStateOf(false) }
    val click by rememberUpdatedState(onClick)
    val current = look(focused, pressed.value)
    Box(
        modifier
            .graphicsLayer { scaleX = current.scale; scaleY = current.scale }
            .then(
                if (current.glow.elevation > 0.dp) {
                    // The glow is drawn as a shadow in the glow's colour and appears only on
                    // focus; tv-material's clickable Surface takes a ClickableSurfaceGlow rather
                    // than a plain Glow, and its selectable one takes a glow that this selectable
                    // Surface always leaves off.
                    Modifier.shadow(current.glow.elevation, current.shape, false, current.glow.elevationColor, current.glow.elevationColor)
                } else {
                    Modifier
                },
            )
            .background(current.container, current.shape)
            .then(if (current.border.border.width > 0.dp) Modifier.border(current.border.border, current.border.shape) else Modifier)
            .clip(current.shape)
            .semantics {
                this.role = role
                if (selected != null) this.selected = selected
                if (!enabled) disabled()
                onClick { if (enabled) click(); enabled }
            }
            .onKeyEvent { event ->
                val isClickKey = event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter
                if (!enabled || !isClickKey) return@onKeyEvent false
                when (event.type) {
                    KeyEventType.KeyDown -> pressed.value = true
                    // A click fires on key release only; there is no long-press handling, and
                    // tv-material's Surface also takes an onLongClick, which the Surfaces here
                    // have no parameter for.
                    KeyEventType.KeyUp -> if (pressed.value) { pressed.value = false; click() }
                }
                true
            }
            .pointerInput(enabled) { if (enabled) detectTapGestures(onTap = { click() }) }
            .focusable(enabled, interactions),
        propagateMinConstraints = true,
    ) {
        // This provides material3's LocalContentColor, which the Text and Icon here read;
        // tv-material has its own LocalContentColor in androidx.tv.material3.
        CompositionLocalProvider(LocalContentColor provides current.content) { content() }
    }
}

/** A surface that takes focus and runs [onClick] when clicked. */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: Glow = Glow.None,
    content: @Composable BoxScope.() -> Unit,
) = SurfaceFrame(modifier, onClick, enabled, Role.Button, null, { focused, pressed ->
    SurfaceLook(
        shape.shape,
        colors.containerColor(enabled, focused),
        colors.contentColor(enabled, focused),
        scale.scale(focused, pressed),
        border.border(focused),
        if (focused) glow else Glow.None,
    )
}, content)

/** A surface that shows whether it is [selected] and runs [onClick] when clicked. */
@Composable
fun Surface(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: SelectableSurfaceShape = SelectableSurfaceDefaults.shape(),
    colors: SelectableSurfaceColors = SelectableSurfaceDefaults.colors(),
    scale: SelectableSurfaceScale = SelectableSurfaceScale.None,
    content: @Composable BoxScope.() -> Unit,
) = SurfaceFrame(modifier, onClick, enabled, Role.Tab, selected, { focused, pressed ->
    SurfaceLook(
        shape.shape,
        colors.containerColor(enabled, focused, pressed, selected),
        colors.contentColor(enabled, focused, selected),
        scale.scale(focused, selected),
        Border.None,
    )
}, content)
