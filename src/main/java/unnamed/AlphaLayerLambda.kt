/*
 * Runs one of four drawing or layer callbacks, chosen by variant, and each one reads the current
 * value of alpha. Variant 0 draws content only inside a left strip whose width scales with alpha.
 * Variants 1 and 2 pass alpha to the received layer object, and any other variant passes 1 -
 * alpha.
 */
package unnamed

class AlphaLayerLambda(
    private val alpha: pa8<Float>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val scope = p1 as uh3
                // The packed size holds the width's float bits in its high 32 bits and the
                // height's float bits in its low 32 bits.
                val width = Float.fromBits((scope.drawScope.size.packedValue shr 32).toInt())
                val revealX = alpha.value * width
                // With alpha 0.25 and a width of 400, revealX is 100; at alpha 0 nothing is drawn.
                if (revealX > 0f) {
                    // Clip the content to the revealed part of the width.
                    val height = Float.fromBits((scope.drawScope.size.packedValue and 0xffffffffL).toInt())
                    val drawContext = scope.drawScope.drawContext
                    val previousSize = drawContext.size.packedValue
                    drawContext.canvas.save()
                    try {
                        (drawContext.transform as r74).k(0f, 0f, revealX, height, 1)
                        scope.drawScope.drawContent()
                    } finally {
                        // This runs in a finally block, so it happens even when drawContent
                        // throws.
                        oo6.A(drawContext, previousSize)
                    }
                }
            }

            1 -> {
                val layer = p1 as c57
                layer.o(alpha.value)
                layer.p(alpha.value)
                layer.v(rg9.b)
            }

            2 -> (p1 as c57).b(alpha.value)
            else -> {
                val layer = p1 as c57
                layer.g(1)
                // With alpha 0.3, this passes 0.7.
                layer.b(1f - alpha.value)
            }
        }
    }
}
