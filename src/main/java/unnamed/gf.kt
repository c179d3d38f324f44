package unnamed

import kotlin.random.Random

/**
 * The slow pan of an ambient slide's backdrop: the point (as fractions of the picture) that the zoom grows from,
 * and how far the picture drifts sideways (as a fraction of its width) over the slide.
 */
data class gf(val pivotX: Float, val pivotY: Float, val drift: Float) {
    companion object {
        // A random pan from [random]; with none, the zoom grows from the centre and the picture stays put.
        @JvmStatic
        fun a(random: Random?): gf =
            if (random == null) {
                gf(0.5f, 0.5f, 0f)
            } else {
                gf(0.2f + random.nextFloat() * 0.6f, 0.2f + random.nextFloat() * 0.6f, (random.nextFloat() - 0.5f) * 0.06f)
            }
    }
}
