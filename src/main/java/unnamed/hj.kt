package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

typealias hj = ImageBitmap

// The bitmap as an ImageBitmap.
fun hj(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
