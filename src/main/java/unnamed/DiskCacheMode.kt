package unnamed

/** How the disk cache of proxied streams is sized: by the app from the free space, or by the user's size. */
enum class DiskCacheMode { AUTO, MANUAL }
