package unnamed

/** How the video picture is fitted into the player view. */
enum class AspectMode { ORIGINAL, FIT, FILL, ZOOM, STRETCH }
