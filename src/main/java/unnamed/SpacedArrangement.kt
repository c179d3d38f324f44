/*
 * Places children one after another with a fixed gap, clamping positions and gaps so that no item
 * starts past the end. It then shifts the whole group by whatever offset the alignment function
 * returns for the leftover space. It serves both horizontal and vertical layout. Only the
 * directional overload can take the right-to-left path, and only when relative is true.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max
import kotlin.math.min

class SpacedArrangement(
    val space: Dp,
    val relative: Boolean,
    val alignment: (Int, LayoutDirection) -> Int
) : Arrangement.Horizontal, Arrangement.Vertical {
    override val spacing: Dp = space

    /**
     * The overload without a direction always lays out left-to-right, so vertical arrangements
     * never take the reversed path.
     */
    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        arrange(totalSize, sizes, LayoutDirection.Ltr, outPositions)
    }

    override fun Density.arrange(totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray) {
        if (sizes.isEmpty()) return

        val spacingPx = space.roundToPx()

        // Space left over once all items and the gaps between them are placed
        val freeSpace: Int

        if (relative && layoutDirection == LayoutDirection.Rtl) {
            // Items are laid out from the end towards the start
            var offset = totalSize
            var lastSpacing = 0
            for (i in sizes.indices) {
                // The position is clamped at 0, so an overflowing item sits at the start edge, and
                // the gap before the next item shrinks to the room actually left.
                outPositions[i] = max(0, offset - sizes[i])
                lastSpacing = min(spacingPx, outPositions[i])
                offset = outPositions[i] - lastSpacing
            }

            // offset has already subtracted the last gap, so adding it back leaves exactly the
            // unused space at the start.
            freeSpace = offset + lastSpacing
        } else {
            var occupiedSize = 0
            var lastSpacing = 0

            for (i in sizes.indices) {
                val itemSize = sizes[i]

                // Example: totalSize 100, sizes 30 and 30 and a gap of 10 give positions 0 and 40
                // and occupiedSize 80, so freeSpace is 100 - 70 = 30.
                outPositions[i] = min(occupiedSize, totalSize - itemSize)
                lastSpacing = min(spacingPx, totalSize - outPositions[i] - itemSize)
                occupiedSize = outPositions[i] + itemSize + lastSpacing
            }

            freeSpace = totalSize - (occupiedSize - lastSpacing)
        }

        if (freeSpace > 0) {
            var offset = alignment(freeSpace, layoutDirection)

            if (relative && layoutDirection == LayoutDirection.Rtl) {
                // In RTL the items already sit at the end, so subtracting freeSpace turns the
                // alignment result into a leftward shift. With freeSpace 30, an alignment of 0
                // moves the items by -30 to the start, and an alignment of 30 leaves them in
                // place.
                offset -= freeSpace
            }

            if (offset != 0) {
                for (index in outPositions.indices) {
                    outPositions[index] += offset
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpacedArrangement) return false
        // Equality includes the alignment function object, so instances built from different
        // lambda objects compare unequal even if they behave alike.
        return space == other.space && relative == other.relative && alignment == other.alignment
    }

    override fun hashCode(): Int {
        var result = space.hashCode()
        result = 31 * result + relative.hashCode()
        result = 31 * result + alignment.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        val prefix = if (relative) "" else "Absolute"
        sb.append(prefix)
        sb.append("Arrangement#spacedAligned(")
        sb.append(space)
        sb.append(", ")
        sb.append(alignment)
        sb.append(')')
        return sb.toString()
    }
}
