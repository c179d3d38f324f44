/*
 * Gives Coil's extras keys for bitmap config, hardware bitmaps and RGB565 decoding shorter names.
 */
package unnamed

import coil3.Extras
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.bitmapConfig

/** Coil's request option keys. */
object ImageRequestOptions {
    val BITMAP_MODE get() = Extras.Key.bitmapConfig
    val ALLOW_HARDWARE get() = Extras.Key.allowHardware
    val ALLOW_RGB565 get() = Extras.Key.allowRgb565
}
