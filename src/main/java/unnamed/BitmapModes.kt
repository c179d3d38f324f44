package unnamed

import coil3.Extras
import coil3.request.bitmapConfig

/** Coil's bitmap configs: DEFAULT is the default of its bitmap-config key. */
object BitmapModes {
    val DEFAULT get() = Extras.Key.bitmapConfig.default
}
