package unnamed

import android.graphics.Bitmap
import coil3.Image
import coil3.toBitmap

/** coil's Image.toBitmap(). */
object yh0 {
    @JvmStatic
    fun K(image: Image): Bitmap = image.toBitmap()
}
