/*
 * Holds the inputs for a blur render effect and compares them field by field. Size and offset
 * arrive as packed Long values and are wrapped in Size and Offset only for comparison and
 * printing.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp

class RenderEffectParams(
    val blurRadius: Float,
    val noiseFactor: Float,
    val scale: Float,
    val contentSize: Long,
    val contentOffset: Long,
    val tints: List<Any?>,
    val tintAlphaModulate: Float,
    val mask: i80?,
    val blurTileMode: Int,
) {

    /**
     * Combines the raw fields in declaration order with the usual multiplier of 31, and a null
     * mask adds 0.
     */
    override fun hashCode(): Int {
        var result = blurRadius.hashCode()
        result = 31 * result + noiseFactor.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + contentSize.hashCode()
        result = 31 * result + contentOffset.hashCode()
        result = 31 * result + tints.hashCode()
        result = 31 * result + tintAlphaModulate.hashCode()
        result = 31 * result + (mask?.hashCode() ?: 0)
        // progressive is always null and adds nothing
        result = 31 * result
        result = 31 * result + blurTileMode.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenderEffectParams) return false

        // blurRadius is compared as a Dp, contentSize as a Size and contentOffset as an Offset,
        // while the other Float fields go through equals.
        if (Dp(blurRadius) != Dp(other.blurRadius)) return false
        if (!noiseFactor.equals(other.noiseFactor)) return false
        if (!scale.equals(other.scale)) return false
        if (Size(contentSize) != Size(other.contentSize)) return false
        if (Offset(contentOffset) != Offset(other.contentOffset)) return false
        if (tints != other.tints) return false
        if (!tintAlphaModulate.equals(other.tintAlphaModulate)) return false
        if (mask != other.mask) return false
        if (blurTileMode != other.blurTileMode) return false

        return true
    }

    /**
     * Prints the wrapped forms, a fixed progressive=null entry, and the tile mode as formatted by
     * xu7.l.
     */
    override fun toString(): String {
        return "RenderEffectParams(" +
                "blurRadius=${Dp(blurRadius)}, " +
                "noiseFactor=$noiseFactor, " +
                "scale=$scale, " +
                "contentSize=${Size(contentSize)}, " +
                "contentOffset=${Offset(contentOffset)}, " +
                "tints=${tints}, " +
                "tintAlphaModulate=$tintAlphaModulate, " +
                "mask=$mask, " +
                "progressive=null, " +
                "blurTileMode=${xu7.l(blurTileMode)}" +
                ")"
    }
}
