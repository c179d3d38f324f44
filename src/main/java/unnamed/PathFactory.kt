package unnamed

import androidx.compose.ui.graphics.Path

/** Path(): a new empty path. */
object PathFactory {
    @JvmStatic
    fun create(): Path = Path()
}
