package unnamed

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The shadow colour of floating panels. */
val ShadowColor: Color = Color(0x66000000)

/** The panel's fill: the elevated background. */
fun panelBackground(colors: AppColors): Color = colors.backgroundElevated

/** The panel's icon. */
fun panelIcon(): ImageVector = Icons.Rounded.Tune

/** Modifier.background(color, shape); the mask is unused. */
fun filled(modifier: Modifier, color: Color, shape: Shape, defaults: Int): Modifier = modifier.background(color, shape)

/** A shadow of [elevation] dp (see shadowWithDefaults for the mask). */
fun elevated(modifier: Modifier, elevation: Float, shape: Shape, spotColor: Color, defaults: Int): Modifier =
    shadowWithDefaults(modifier, elevation.dp, shape, spotColor, defaults)
