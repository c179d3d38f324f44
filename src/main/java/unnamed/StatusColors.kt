package unnamed

import androidx.compose.ui.graphics.Color

/** The colour of a memory estimate that is within the device's recommended limit. */
object StatusColors {
    val Safe: Color = Color(0xFF4CAF50)
}
