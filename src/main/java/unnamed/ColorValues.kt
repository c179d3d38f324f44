package unnamed

import androidx.compose.ui.graphics.Color

/** Color's constants. */
object ColorValues {
    val BLACK: Color = Color.Black
}
