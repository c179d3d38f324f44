package unnamed

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader

/** The app's singleton image loader. */
object d38 {
    @JvmStatic
    fun a(context: Context): ImageLoader = SingletonImageLoader.get(context)
}
