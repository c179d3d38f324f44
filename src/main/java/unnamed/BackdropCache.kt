package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.IntSize
import kotlin.math.ceil

/** Helpers of the backdrop areas, and the backdrop image URLs of the home screen. */
object BackdropCache {
    /** The backdrop shown now, the one shown before, and the last one cached. */
    @JvmField var currentUrl: String? = null
    @JvmField var lastUrl: String? = null
    @JvmField var cachedUrl: String? = null

    /** Packs an integer size as two float bit patterns (width high, height low). */
    @JvmStatic
    fun packSize(size: IntSize): Long =
        (size.width.toFloat().toRawBits().toLong() shl 32) or (size.height.toFloat().toRawBits().toLong() and 0xffffffffL)

    @JvmStatic
    fun <T> readLocal(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)

    /** The draw size rounded up to whole pixels. */
    @JvmStatic
    fun sizeAsOrigin(size: Size): IntSize = IntSize(ceil(size.width).toInt(), ceil(size.height).toInt())
}

/** Takes a layer from the graphics context. */
fun GraphicsContext.acquire(): GraphicsLayer = createGraphicsLayer()

/** Gives a layer back to the graphics context. */
fun GraphicsContext.release(layer: GraphicsLayer) = releaseGraphicsLayer(layer)
