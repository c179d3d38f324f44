package unnamed

/**
 * Display mode description: resolution and refresh rate.
 */
data class DisplayModeInfo(
    val width: Int,
    val height: Int,
    val refreshRate: Float
) {
    /**
     * The printed form always ends with statusMessage=null, although this class holds no such
     * property.
     */
    override fun toString(): String =
        "DisplayModeInfo(width=$width, height=$height, refreshRate=$refreshRate, statusMessage=null)"
}
