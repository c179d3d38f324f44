package unnamed

import androidx.compose.ui.graphics.Color

/** Color.Transparent as the packed value. */
object ColorConstants {
    @JvmField val clear: Long = Color.Transparent.value.toLong()
}
