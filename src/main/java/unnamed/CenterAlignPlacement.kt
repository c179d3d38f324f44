/*
 * Computes where to place content inside a container and passes the position to SpanWriter.placeAt
 * as a packed long. Width and offset use the high 32 bits, and height uses the low 32 bits.
 */
package unnamed

class CenterAlignPlacement(
    owner: AlignedLayoutPolicy,
    val offset: Long,
    val width: Int,
    val height: Int,
    val layoutResult: MeasureContext,
    val container: Segment
) : Function1<SpanWriter, Unit> {

    override fun invoke(p1: SpanWriter) {
        // Width goes in the high 32 bits and height in the low 32, the same layout that offset is
        // unpacked with.
        val size = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
        val direction = layoutResult.layoutDirection

        val centerX = ((size shr 32).toInt() - (offset shr 32).toInt()) / 2f
        val centerY = ((size and 0xFFFFFFFFL).toInt() - (offset and 0xFFFFFFFFL).toInt()) / 2f

        // a bias of -1 on both axes places the content at the start/top edge
        val horizontalBias = if (direction == LayoutDirection.Ltr) -1f else -1 * -1f
        val verticalBias = -1f

        val finalY = (1f + verticalBias) * centerY
        val finalX = Math.round((horizontalBias + 1f) * centerX)

        val packedOffset = (Math.round(finalY).toLong() and 0xFFFFFFFFL) or (finalX.toLong() shl 32)

        SpanWriter.placeAt(p1, container, packedOffset)
    }
}
