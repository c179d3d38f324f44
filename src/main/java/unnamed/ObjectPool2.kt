package unnamed

object ObjectPool2 {
    /** The HDR brightness setting, in percent, as a factor. */
    @JvmStatic
    fun brightnessMultiplier(brightnessPercent: Int): Float = brightnessPercent / 100f

    /** [color] (ARGB) with its red, green and blue scaled by [multiplier]; alpha stays. */
    @JvmStatic
    fun scaleColor(multiplier: Float, color: Int): Int {
        fun channel(shift: Int) = ((((color shr shift) and 0xFF) * multiplier).toInt().coerceIn(0, 255)) shl shift
        return (color and -0x1000000) or channel(16) or channel(8) or channel(0)
    }
}
