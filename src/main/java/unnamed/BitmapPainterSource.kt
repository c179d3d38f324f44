package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** A bitmap as Compose draws it (asImageBitmap), under the name the files construct it by. */
fun BitmapPainterSource(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
