package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest

/** A painter for a raw image resource, decoded at [size] pixels. */
@Composable
fun rememberRawImagePainter(resId: Int, size: Int): AsyncImagePainter =
    rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(resId).size(size).build())
