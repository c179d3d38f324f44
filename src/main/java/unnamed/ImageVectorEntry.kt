package unnamed

/**
 * Pairs an m43 image vector with an integer of configuration flags.
 */
data class ImageVectorEntry(val imageVector: m43, val configFlags: Int)
