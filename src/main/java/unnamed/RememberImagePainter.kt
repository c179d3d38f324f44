package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter

/** rememberAsyncImagePainter(model) with the app's image loader, for callers that hold the composer (h37.I). */
@Suppress("UNCHECKED_CAST")
fun rememberImagePainter(model: Any?, composer: Composer): AsyncImagePainter {
    val painter: @Composable () -> AsyncImagePainter = { rememberAsyncImagePainter(model) }
    return (painter as (Composer, Int) -> AsyncImagePainter)(composer, 0)
}
