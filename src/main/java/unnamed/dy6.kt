/*
 * Names coil's ImageLoader; c runs a request and suspends until its result.
 */
package unnamed

import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.ImageResult

typealias dy6 = ImageLoader

// ImageLoader.execute(request).
suspend fun ImageLoader.c(request: ImageRequest): ImageResult = execute(request)
