package unnamed

import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer

/** The graphics context, as a pool of layers. */
typealias ItemPool = GraphicsContext

/** A layer taken from the pool. */
typealias PooledItem = GraphicsLayer

/** Takes a layer from the pool. */
fun GraphicsContext.obtain(): GraphicsLayer = createGraphicsLayer()

/** Returns a layer to the pool. */
fun GraphicsContext.recycle(layer: GraphicsLayer) = releaseGraphicsLayer(layer)
