// Stand-in for media3-effect (not served by Maven Central): an overlay drawn with a Canvas onto a bitmap of the frame's size.
package androidx.media3.effect

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.media3.common.util.Size

/** Subclasses draw in [onDraw]; [getBitmap] returns the drawn overlay for a frame time. */
abstract class CanvasOverlay(val useInputFrameSize: Boolean) {
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null

    /** Sizes the overlay's bitmap to the video frame. */
    open fun configure(videoSize: Size) {
        if (useInputFrameSize || bitmap == null) {
            val made = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888)
            bitmap = made
            canvas = Canvas(made)
        }
    }

    abstract fun onDraw(canvas: Canvas, presentationTimeUs: Long)

    fun getBitmap(presentationTimeUs: Long): Bitmap {
        val target = checkNotNull(canvas) { "configure must run first" }
        onDraw(target, presentationTimeUs)
        return bitmap!!
    }

    open fun release() {
        bitmap?.recycle()
        bitmap = null
        canvas = null
    }
}
