package unnamed

/**
 * Does nothing once the holder is released. The blur radius is capped at 25.
 */
fun applyBlur(blur: BlurHolder, amountPx: Float) {
    val script = blur.script
    val input = blur.input
    val released = blur.released
    if (!released) {
        script.setRadius(amountPx.coerceAtMost(25f))
        script.forEach(input)
        // The holder may have been released during the blur pass
        val released2 = blur.released
        if (!released2) {
            val output = blur.output
            input.copyTo(output)
        }
    }
}
