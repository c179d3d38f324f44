package unnamed

/** The image loader that requests are queued on. */
typealias ItemRequestQueueImpl = coil3.ImageLoader
