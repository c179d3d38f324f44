/*
 * Warms an image cache for the card shown next in a catalog list. prefetch takes the row after
 * `index`, sizes its first card within the constructor's bounds, and may widen that box. It then
 * converts the box to pixels with `density` and loads only when a lookup under a URL-and-size key
 * returns null.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class CardImagePrefetcher(
    private val catalogState: nh4<*>, private val index: Int, private val preferPosterRatio: Boolean, private val minWidth: Float,
    private val maxWidth: Float, private val minHeight: Float, private val maxHeight: Float, private val enforceAspect: Boolean,
    private val density: Density, private val imageCache: lt2, private val context: Context,
) {
    // Loads the image of the first card in the next catalog row at the size it will be drawn.
    suspend fun prefetch() {
        // The row after `index` is the one prefetched; past the last row getOrNull yields null and
        // nothing loads, and an empty row skips the loop below.
        val row = (catalogState.value as CatalogRowData).items.getOrNull(index + 1) ?: return
        val rowData = row.content
        for (i in 0 until Math.min(1, rowData.items.size)) {
            val item = rowData.items[i]
            val imageUrl = item.imageUrl ?: continue
            var size = CardSizeCalculator.computeCardSize(item, preferPosterRatio, minWidth, maxWidth, minHeight, maxHeight)
            val height = size.height; val width = size.width
            if (enforceAspect) {
                // 16:9 width derived from the height
                val aspectWidth = if (preferPosterRatio && item.shape !is ImageShape) width else 1.7777778f * height
                // The wider of the computed and aspect widths is kept; a height of 90 gives an
                // aspect width of 160, which beats a computed width of 120.
                size = CardSize(maxOf(up1(width), up1(aspectWidth)).value, height)
            }
            val pxWidth = with(density) { size.width.dp.roundToPx() }; val pxHeight = with(density) { size.height.dp.roundToPx() }
            if (pxWidth <= 0 || pxHeight <= 0) continue
            // Pixel size is part of the key, so one URL drawn at two sizes is cached as two
            // entries.
            val key = "${imageUrl}_${pxWidth}x${pxHeight}"
            val loader = imageCache as y36
            if (loader.d()?.a(q24(key)) == null) {
                loader.a(ot2(context).apply { c = imageUrl; e = key; g(pxWidth, pxHeight) }.a())
            }
        }
    }
}
