package unnamed

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest

/** Warms the image cache with pictures a screen is about to show. */
class ImagePreloader(private val context: Context) {
    fun preloadImages(vararg urls: String) {
        val loader = SingletonImageLoader.get(context)
        for (url in urls) {
            loader.enqueue(ImageRequest.Builder(context).data(url).build())
        }
    }
}
