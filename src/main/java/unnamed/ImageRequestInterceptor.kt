package unnamed

import coil3.intercept.Interceptor
import coil3.request.ImageResult

/**
 * The app's first interceptor in the image loader's chain. The tree holds no rewrite for it, so the
 * request goes on unchanged.
 */
class ImageRequestInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult = chain.proceed()
}
