package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier. */
object d05 {
    @JvmField val b: Modifier = Modifier
}
