package unnamed

import androidx.compose.ui.geometry.Size

/** A size packed as two float bit patterns (width high, height low); the NaN pair means none. */
@JvmInline
value class SizeValue(val packed: Long) {
    companion object {
        @JvmStatic
        fun widthOf(size: Size): Float = size.width
    }
}
