/*
 * Writes one graphics-layer property from the current numeric value of source, chosen by kind: 0
 * sets alpha, 1 and 2 set negated translationY, 3 sets translationX scaled by density, 4 sets
 * uniform scale, 5 sets raw translationX, and any other kind sets rotationX.
 */
package unnamed

class GraphicsLayerAction(@JvmField val source: androidx.compose.runtime.State<*>, @JvmField val kind: Int) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (this.kind) {
            0 -> graphicsLayer.alpha = (this.source.value as Number).toFloat()
            1 -> graphicsLayer.translationY = -(this.source.value as Number).toFloat()
            2 -> graphicsLayer.translationY = -(this.source.value as Number).toFloat()
            // The value is scaled by the layer density. For example, 8 at density 2.5 shifts the
            // layer by 20.
            3 -> graphicsLayer.translationX = (this.source.value as Number).toFloat() * graphicsLayer.density
            4 -> {
                graphicsLayer.scaleX = (this.source.value as Number).toFloat()
                graphicsLayer.scaleY = (this.source.value as Number).toFloat()
            }
            5 -> graphicsLayer.translationX = (this.source.value as Number).toFloat()
            else -> graphicsLayer.rotationX = (this.source.value as Number).toFloat()
        }
    }
}
