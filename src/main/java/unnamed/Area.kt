package unnamed

import android.view.WindowId
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * One tracked area: its window position and size (packed, NaN pairs while unknown), the window it
 * is in, whether it is being drawn, the layer its content was recorded into, and a progress value.
 */
class Area {
    val progress = Progress()
    val position: MutableState<PositionOffset> = mutableStateOf(PositionOffset(UNSPECIFIED))
    val size: MutableState<SizeValue> = mutableStateOf(SizeValue(UNSPECIFIED))
    var windowId: WindowId? = null
    var drawing: Boolean = false
    val pooled: MutableState<GraphicsLayer?> = mutableStateOf(null)

    fun pooledObject(): GraphicsLayer? = pooled.value

    fun sizeBits(): Long = size.value.packed

    /** A float state that can be set at once. */
    class Progress {
        var value by mutableFloatStateOf(0f)

        fun snapTo(target: Float) {
            value = target
        }
    }

    companion object {
        /** The packed pair of NaN halves: no position, no size. */
        const val UNSPECIFIED = 9205357640488583168L
    }
}

/** A layer that has been released can no longer be drawn into. */
val GraphicsLayer.stale: Boolean get() = isReleased
