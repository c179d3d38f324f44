package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

// The bitmap Image, for Java callers (its library signature carries an inline-class name).
@Composable
fun BitmapImage(bitmap: ImageBitmap, description: String?, modifier: Modifier, contentScale: ContentScale) =
    Image(bitmap, description, modifier, contentScale = contentScale)
