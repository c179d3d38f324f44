package unnamed

/** The image loader that prefetch requests are handed to. */
typealias ItemRequestQueue = coil3.ImageLoader
