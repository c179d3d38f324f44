/*
 * Places a dropdown popup relative to its anchor inside the window. The constructor turns the
 * packed content offset into pixel offsets and builds fixed candidate placements for each axis.
 * calculatePosition tries the candidates in order and takes the first that fits, or the last one
 * regardless. It then packs x and y into one Long and reports the resulting rect through
 * onPositionCalculated. Equality and hashing use only the constructor inputs and the margin
 * derived from density.
 */
package unnamed

import androidx.compose.ui.window.PopupPositionProvider

class DropdownMenuPositionProvider(val contentOffset: Long, val density: Density, val onPositionCalculated: ActionLambda) : PopupPositionProvider {

    // The vertical margin which used to decide the side of the dropdown menu.
    val verticalMarginPx: Int = density.roundToPx(MenuMetrics.verticalMargin)

    // Support for various alignment options.
    val horizontalStart: HorizontalAnchor
    val horizontalEnd: HorizontalAnchor
    val verticalTop: VerticalPlacement
    val verticalBottom: VerticalPlacement
    val horizontalCenter: HorizontalAlignment
    val bottomToAnchorTop: HorizontalAlignment
    val centerToAnchorTop: HorizontalAlignment
    val horizontalPaddingStart: VerticalAlignment
    val horizontalPaddingEnd: VerticalAlignment

    /**
     * Each placement captures pixel values computed once from density, so a provider stays tied to
     * the density it was built with.
     */
    init {
        // contentOffset packs the x offset in the high 32 bits and the y offset in the low 32 bits.
        val offsetX = density.roundToPx(Float.fromBits((contentOffset shr 32).toInt()))
        horizontalStart = HorizontalAnchor(Alignments.start, Alignments.start, offsetX)
        horizontalEnd = HorizontalAnchor(Alignments.end, Alignments.end, offsetX)
        verticalTop = VerticalPlacement(CollapsibleSection.left)
        verticalBottom = VerticalPlacement(CollapsibleSection.right)
        // Example: if the low 32 bits hold the float bits of 8f and density rounds 8 to 16 px,
        // offsetY is 16.
        val offsetY = density.roundToPx(Float.fromBits((contentOffset and 0xffffffffL).toInt()))
        horizontalCenter = HorizontalAlignment(Alignments.top, Alignments.bottom, offsetY)
        bottomToAnchorTop = HorizontalAlignment(Alignments.bottom, Alignments.top, offsetY)
        centerToAnchorTop = HorizontalAlignment(Alignments.center, Alignments.top, offsetY)
        horizontalPaddingStart = VerticalAlignment(Alignments.top, verticalMarginPx)
        horizontalPaddingEnd = VerticalAlignment(Alignments.bottom, verticalMarginPx)
    }

    override fun calculatePosition(anchorBounds: PixelRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long {
        // In the horizontal pass the start and end anchors come first, then a side chosen from the
        // anchor's center. The first candidate whose left edge is at least 0 and whose right edge
        // stays within windowWidth wins, and the last candidate is taken even if it overflows.
        val anchorCenterX = (anchorBounds.center() shr 32).toInt()
        val windowWidth = (windowSize shr 32).toInt()
        // An anchor centered left of the window's middle uses verticalTop, otherwise
        // verticalBottom.
        val xp1: VerticalPlacement = if (anchorCenterX < windowWidth / 2) verticalTop
                                     else verticalBottom
        val xOffsets = listOf<HorizontalPosition>(horizontalStart, horizontalEnd, xp1)
        var k3 = 0
        for (index in xOffsets.indices) {
            val popupWidth = (popupContentSize shr 32).toInt()
            val a = xOffsets[index].position(anchorBounds, windowSize, popupWidth, layoutDirection)
            // Example: with windowWidth 1080 and popupWidth 400, a candidate x of 800 fails
            // because 800 + 400 > 1080, while an x of 300 is accepted.
            if (index == xOffsets.lastIndex || (a >= 0 && popupWidth + a <= windowWidth)) {
                k3 = a
                break
            }
        }

        val anchorCenterY = (anchorBounds.center() and 0xffffffffL).toInt()
        val windowHeight = (windowSize and 0xffffffffL).toInt()
        // Anchors centered in the upper half fall back to horizontalPaddingStart, others to
        // horizontalPaddingEnd. The fit test below keeps verticalMarginPx clear at both the top
        // and the bottom of the window.
        val xp12: VerticalAlignment = if (anchorCenterY < windowHeight / 2) horizontalPaddingStart
                                      else horizontalPaddingEnd
        val yOffsets = listOf<VerticalPosition>(horizontalCenter, bottomToAnchorTop, centerToAnchorTop, xp12)
        var k = 0
        for ((index, yOffset) in (yOffsets.withIndex())) {
            val popupHeight = (popupContentSize and 0xffffffffL).toInt()
            val e = yOffset.position(anchorBounds, windowSize, popupHeight)
            if (index != yOffsets.lastIndex &&
                (e < verticalMarginPx || popupHeight + e > windowHeight - verticalMarginPx)
            ) { // Go to the next alignment if this alignment is not the last one in the list and if the popup content doesn't fully fit in {@code windowSize} vertically.
                continue
            } else {
                k = e
                break
            }
        }

        // Masking y keeps a negative value from sign-extending over x. For k = -1 the unmasked
        // Long would be 0xFFFFFFFFFFFFFFFF, which sets every bit of the x half.
        val packedLong = (k3.toLong() shl 32) or (k.toLong() and 0xffffffffL)
        // The callback runs on every calculation, before the packed position is returned.
        onPositionCalculated.invoke(anchorBounds, AppUtils2.intRectFromPackedSize(packedLong, popupContentSize))
        return packedLong
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DropdownMenuPositionProvider) return false

        // The placement fields are derived from these four values, so they are left out of the
        // comparison.
        return this.contentOffset == other.contentOffset &&
                this.density == other.density &&
                this.verticalMarginPx == other.verticalMarginPx &&
                this.onPositionCalculated == other.onPositionCalculated
    }

    override fun hashCode(): Int {
        // Combines the same four values that equals compares, so equal providers hash alike.
        var result = contentOffset.hashCode() * 31
        result = (density.hashCode() + result) * 31
        result = BuilderUtils.mixHash(verticalMarginPx, result, 31)
        return onPositionCalculated.hashCode() + result
    }

    override fun toString() = "DropdownMenuPositionProvider(" +
            "contentOffset=${OffsetFormat.format(contentOffset)}, " +
            "density=$density, " +
            "verticalMargin=$verticalMarginPx, " +
            "onPositionCalculated=$onPositionCalculated)"
}
