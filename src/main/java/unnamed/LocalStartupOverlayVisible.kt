package unnamed

import androidx.compose.runtime.compositionLocalOf

/** Whether the start's own overlay (the splash) still covers the screen; false by default. */
val LocalStartupOverlayVisible = compositionLocalOf { false }
