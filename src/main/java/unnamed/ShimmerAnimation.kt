/*
 * Supplies a symmetric gradient stop table and a repeating offset running from -1.0 to 2.0, built
 * with linear easing.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing

object ShimmerAnimation {
    /**
     * Stops mirror around 0.5: factor 0.13 at the center, 0.07 at 0.4 and 0.6, oz0.k at both ends.
     */
    @JvmField
    val shimmerColorStops = arrayOf(
        lq0.t(oz0.k, 0.0f),
        lq0.t(oz0.b(oz0.d, 0.07f), 0.4f),
        lq0.t(oz0.b(oz0.d, 0.13f), 0.5f),
        lq0.t(oz0.b(oz0.d, 0.07f), 0.6f),
        lq0.t(oz0.k, 1.0f)
    )

    @JvmStatic
    fun createShimmerOffset(label: String, composer: a71): p73 {
        val transition = yh0.G(label, composer)
        val tweenSpec = i02.E(1600, 0, LinearEasing, 2)
        return yh0.g(
            transition,
            -1.0f,
            2.0f,
            i02.w(4, 0L, a37.Restart, tweenSpec),
            "shimmerOffset",
            composer,
            29064
        )
    }
}
