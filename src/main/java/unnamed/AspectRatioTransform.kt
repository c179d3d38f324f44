package unnamed

import android.view.View
import androidx.media3.ui.PlayerView

/**
 * The scale that shows the video in an aspect mode, over the frame the player already fits to the
 * video's aspect: ORIGINAL and FIT keep that frame; FILL and ZOOM grow it evenly until it covers the
 * view (cropping the overflow); STRETCH grows only the short side, so the picture fills the view
 * distorted. Without a view or video aspect the frame stays as it is.
 */
object AspectRatioTransform {
    data class ScaleFactors(val scaleX: Float, val scaleY: Float)

    fun findVideoSurface(playerView: PlayerView): View? = playerView.videoSurfaceView

    fun resetTransform(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    fun computeScale(mode: AspectMode, viewRatio: Float, videoRatio: Float?): ScaleFactors {
        if (viewRatio <= 0f || videoRatio == null || videoRatio <= 0f) return ScaleFactors(1f, 1f)
        // A video wider than the view leaves bars above and below; a narrower one, at the sides.
        val widthGrow = viewRatio / videoRatio
        val heightGrow = videoRatio / viewRatio
        return when (mode) {
            AspectMode.ORIGINAL, AspectMode.FIT -> ScaleFactors(1f, 1f)
            AspectMode.FILL, AspectMode.ZOOM -> maxOf(widthGrow, heightGrow).let { ScaleFactors(it, it) }
            AspectMode.STRETCH ->
                if (widthGrow > 1f) ScaleFactors(widthGrow, 1f) else ScaleFactors(1f, heightGrow)
        }
    }
}
