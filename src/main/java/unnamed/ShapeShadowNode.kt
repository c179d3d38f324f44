package unnamed

class ShapeShadowNode(
    var shape: yq7,
    var elevation: Float,
    var color: Long
) : f05(), h02 {

    val paint: hk = n81.j()
    val outlineCache = ul5()

    init {
        updatePaint()
    }

    /**
     * Paint changes only here. Call this again after changing color or elevation. Elevation
     * becomes the shadow blur radius, with zero offset, so the shadow is centred under the shape.
     */
    fun updatePaint() {
        paint.a.setColor(ng0.V(oz0.b(color, 0f)))
        paint.a.setShadowLayer(
            elevation,
            0f,
            0f,
            ng0.V(color)
        )
    }

    override fun uh3.y0() {
        val drawContext = this.c
        val size = drawContext.d()
        val outline = outlineCache.a(shape, size, this.layoutDirection, this)

        drawContext.e.g().let { canvas ->
            when (outline) {
                is sl5 -> canvas.p(
                    outline.e.a,
                    outline.e.b,
                    outline.e.c,
                    outline.e.d,
                    paint
                )

                is tl5 -> canvas.d(
                    0f,
                    0f,
                    Float.fromBits((drawContext.d() shr 32).toInt()),
                    Float.fromBits((drawContext.d() and 0xffffffffL)
                        .toInt()),
                    Float.fromBits((outline.e.e shr 32).toInt()),
                    Float.fromBits((outline.e.e and 0xffffffffL).toInt()),
                    paint
                )

                is rl5 -> canvas.m(outline.e, paint)
            }
        }

        this.a()
    }
}
