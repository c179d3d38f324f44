package unnamed

import androidx.compose.ui.graphics.Brush

/** The palette's backdrop gradient: from the focus background (its start) down to the screen background. */
fun ThemePalette.paletteToGradient(): Brush = Brush.verticalGradient(listOf(focusBackground, background))
