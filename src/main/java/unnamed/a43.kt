package unnamed

import coil3.request.ImageRequest

typealias a43 = ImageRequest.Builder

// ImageRequest.Builder's size(width, height) and build().
fun ImageRequest.Builder.f(width: Int, height: Int): ImageRequest.Builder = size(width, height)
fun ImageRequest.Builder.a(): ImageRequest = build()
