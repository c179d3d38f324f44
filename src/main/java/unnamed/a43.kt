package unnamed

import coil3.request.ImageRequest

typealias a43 = ImageRequest.Builder

// ImageRequest.Builder's size(width, height) and build().
fun ImageRequest.Builder.f(width: Int, height: Int): ImageRequest.Builder = size(width, height)
fun ImageRequest.Builder.a(): ImageRequest = build()

// ImageRequest.Builder's data(value) as a property the screens set, and its extras builder.
var ImageRequest.Builder.c: Any?
    get() = throw UnsupportedOperationException("write-only")
    set(value) {
        data(value)
    }
fun ImageRequest.Builder.c(): coil3.Extras.Builder = extras
