/*
 * Draws ASS subtitle images onto video frames as a Media3 canvas overlay. configure sets the
 * renderer's frame size and creates the frame executor. onDraw picks a time, using the handler's
 * override when it is set, and asks the executor for the frame at that time. The canvas is only
 * repainted when that frame changed, or when a previously painted canvas must be emptied. release
 * shuts down the executor's pool.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.media3.common.util.Size
import androidx.media3.effect.CanvasOverlay
import io.github.peerless2012.ass.AssRender

@kotlin.OptIn(
    markerClass = [androidx.media3.common.util.UnstableApi::class]
)
class AssSubtitleOverlay(
    private val handler: AssHandler,
    private val render: AssRender
) : CanvasOverlay(
    true
) {
    private val paint: Paint
    private lateinit var executor: AssFrameExecutor
    /**
     * True while the canvas may still hold subtitle pixels; it starts true so that a first frame
     * of null still clears the canvas once.
     */
    private var drawn: Boolean

    init {
        this.paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
        this.drawn = true
    }

    override fun configure(videoSize: Size) {
        super.configure(videoSize)

        // onDraw uses executor, so configure must run before it; release shuts it down only
        // once configure has made it.
        this.executor = AssFrameExecutor(render = this.render)
        this.render.setFrameSize(videoSize.width, videoSize.height)
    }

    override fun onDraw(canvas: Canvas, presentationTimeUs: Long) {
        var presentationTime = presentationTimeUs
        val overrideTime = this.handler.overrideTimeUs
        // A negative override means none, so -1 keeps the player's own timestamp.
        if (overrideTime >= 0L) {
            presentationTime = overrideTime
        }

        val frame = this.executor.getFrame(presentationTime)

        // Repaint when a frame arrived and reports a change, or when no frame arrived but pixels
        // were drawn earlier; an unchanged frame or a second null leaves the canvas as it is.
        if ((frame == null || frame.changed != 0) && (frame != null || this.drawn)) {
            canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
            this.drawn = false

            frame?.images?.let { images ->
                this.drawn = true

                for (tex in images) {
                    tex.bitmap?.let { bitmap ->
                        // Colour is RRGGBBAA with the low byte as transparency; convert to ARGB
                        val red = (tex.color shr 24) and 255
                        val green = (tex.color shr 16) and 255
                        val blue = (tex.color shr 8) and 255
                        // The low byte becomes 255 minus itself, so transparency 0x00 gives alpha
                        // 0xFF and 0x40 gives 0xBF.
                        val alpha = (255 - tex.color) and 255
                        // For colour 0x11223340 the packed value is 0xBF112233.
                        val color = (red shl 16) or (alpha shl 24) or (green shl 8) or blue

                        this.paint.color = color
                        canvas.drawBitmap(bitmap, tex.x.toFloat(), tex.y.toFloat(), this.paint)
                    }
                }
            }
        }
    }

    override fun release() {
        // The frame pool, if configure made one, is shut down before the base overlay is released.
        if (::executor.isInitialized) {
            this.executor.pool.shutdown()
        }

        super.release()
    }
}
