package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier. */
object d05 {
    val b: Modifier = Modifier
}
