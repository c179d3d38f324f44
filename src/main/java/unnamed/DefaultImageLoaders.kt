package unnamed

import android.content.Context
import coil3.ImageLoader

/** Coil's default loader, used when neither a stored factory nor the application provides one. */
object DefaultImageLoaders : ImageLoaderProvider {
    override fun newImageLoader(context: Context): ImageLoader = ImageLoader(context)
}
