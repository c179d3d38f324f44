/*
 * Keeps one shared ImageLoader in an atomic reference and builds it on first use without locking;
 * racing callers settle it with compare-and-set and return the stored instance.
 */
package unnamed

import android.content.Context
import coil3.ImageLoader
import java.util.concurrent.atomic.AtomicReference

/**
 * Returns the shared Coil [ImageLoader], creating it lazily from a stored factory,
 * the application context or [DefaultImageLoaders].
 */
object ImageLoaderHolder {
    private val cachedImageLoader = AtomicReference<Any?>(null)

    fun getImageLoader(context: Context): ImageLoader {
        cachedImageLoader.get().let { if (it is ImageLoader) return it }

        var created: ImageLoader? = null
        while (true) {
            val existing = cachedImageLoader.get()
            if (existing is ImageLoader) return existing

            // The loader is built at most once per call and reused on retries, so a failed
            // compare-and-set builds no second one.
            if (created == null) {
                created = (existing as? ImageLoaderProvider)?.newImageLoader(context) ?: run {
                    val applicationContext = context.applicationContext
                    if (applicationContext is ImageLoaderProvider) {
                        applicationContext.newImageLoader(context)
                    } else {
                        DefaultImageLoaders.newImageLoader(context)
                    }
                }
            }

            // If another thread stored first, this fails and the next pass returns that thread's
            // loader.
            if (cachedImageLoader.compareAndSet(existing, created)) {
                return created
            }
        }
    }
}
