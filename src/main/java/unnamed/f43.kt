/*
 * Turns coil's crossfade extension into a static call that takes the builder; enable turns the
 * fade on or off.
 */
package unnamed

import coil3.request.ImageRequest
import coil3.request.crossfade

/** ImageRequest.Builder.crossfade(enable). */
object f43 {
    @JvmStatic
    fun a(builder: ImageRequest.Builder, enable: Boolean): ImageRequest.Builder = builder.crossfade(enable)
}
