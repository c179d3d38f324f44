/*
 * Base for drawable content that subclasses paint in i(), with g() as the entry point. g()
 * remembers the last alpha, color filter and layout direction, and only reacts when they change.
 * Alpha and filter go first to the hooks d() and e(). If a hook declines, the value is stored on a
 * lazily created paint and e is set so that content is drawn through a layer.
 */
package unnamed

abstract class rn5 {

    /**
     * Layer paint from n81.j(), created on first need and then reused.
     */
    @JvmField
    var c: hk? = null

    /**
     * True while alpha or filter is carried by the layer paint.
     */
    @JvmField
    var e = false

    @JvmField
    var g: qz0? = null

    /**
     * Last alpha handled. It starts at 1, so a first draw at full alpha does no alpha work.
     */
    @JvmField
    var h: Float = 1.0f

    @JvmField
    var i: xg3 = xg3.Ltr

    init {
        rg(this, 24)
    }

    abstract fun h(): Long

    abstract fun i(p0: k02)

    /**
     * Returning true means the subclass applied alpha itself, so the layer paint is left alone.
     * The default declines.
     */
    open fun d(alpha: Float): Boolean {
        return false
    }

    open fun e(colorFilter: qz0?): Boolean {
        return false
    }

    open fun f(layoutDirection: xg3) {}

    fun g(
        drawScope: k02,
        size: Long,
        alpha: Float,
        colorFilter: qz0?
    ) {
        if (h != alpha) {
            if (!d(alpha)) {
                // Going back to 1 passes 1 to any existing paint and clears e. Any other value
                // creates the paint if needed.
                if (alpha == 1.0f) {
                    c?.c(alpha)
                    e = false
                } else {
                    (c ?: n81.j().also { c = it }).c(alpha)
                    e = true
                }
            }
            h = alpha
        }
        if (g != colorFilter) {
            if (!e(colorFilter)) {
                if (colorFilter == null) {
                    c?.f(null)
                    e = false
                } else {
                    (c ?: n81.j().also { c = it }).f(colorFilter)
                    e = true
                }
            }
            g = colorFilter
        }
        val layoutDirection = drawScope.layoutDirection
        if (i != layoutDirection) {
            f(layoutDirection)
            i = layoutDirection
        }
        // size packs the width's float bits in the high 32 bits and the height's in the low 32.
        // The differences from the scope size go to s; for example, a 200 wide scope and 150 wide
        // content give 50. The negated values are passed again in finally.
        val widthBits = (size shr 32).toInt()
        val heightBits = (size and 0xffffffffL).toInt()
        val insetRight = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) - Float.fromBits(widthBits)
        val insetBottom = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) - Float.fromBits(heightBits)
        (drawScope.drawContext.transform as r74).s(0.0f, 0.0f, insetRight, insetBottom)
        try {
            // Nothing is drawn for an alpha of zero or less or an empty size, though both
            // transform calls still run.
            if (alpha > 0f &&
                Float.fromBits(widthBits) > 0f &&
                Float.fromBits(heightBits) > 0f
            ) {
                if (e) {
                    val canvasWidth = Float.fromBits(widthBits)
                    val canvasHeight = Float.fromBits(heightBits)
                    val bounds = pe3.g(
                        0L,
                        canvasHeight.toRawBits().toLong() and 0xffffffffL or (canvasWidth.toRawBits().toLong() shl 32)
                    )
                    val canvas = drawScope.drawContext.canvas
                    val layerPaint = c ?: n81.j().also { c = it }
                    try {
                        // With e set, content is drawn into a layer from 0,0 to width,height using
                        // the paint. restore runs in finally, so the canvas stays balanced if i()
                        // throws.
                        canvas.saveLayer(bounds, layerPaint)
                        i(drawScope)
                    } finally {
                        canvas.restore()
                    }
                } else {
                    i(drawScope)
                }
            }
        } finally {
            (drawScope.drawContext.transform as r74).s(-0.0f, -0.0f, -insetRight, -insetBottom)
        }
    }
}
