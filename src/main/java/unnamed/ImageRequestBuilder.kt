package unnamed

import android.content.Context
import coil3.request.ImageRequest

/** Builds an image request, with the data to load set as a property. */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)

    var data: Any? = null
        set(value) {
            field = value
            builder.data(value)
        }

    fun size(width: Int, height: Int): ImageRequestBuilder = apply { builder.size(width, height) }

    fun build(): ImageRequest = builder.build()
}
