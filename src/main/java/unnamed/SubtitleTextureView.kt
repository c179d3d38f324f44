/*
 * Shows a non-opaque TextureView whose surface is drawn by a VideoRenderThread using the
 * AssHandler. The thread starts when the surface texture becomes available, and after that it is
 * driven only through its handler. Presentation times, size changes and destruction are all posted
 * to it as messages. The reference is cleared on destruction, so later calls do nothing until a
 * new surface appears.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView

@SuppressLint("ViewConstructor")
class SubtitleTextureView(
	context: Context,
	val assHandler: AssHandler
) : TextureView(context, null, 0), VideoSurfaceListener, TextureView.SurfaceTextureListener {
	var renderThread: VideoRenderThread? = null

	init {
		// Non-opaque, so content behind the view stays visible wherever nothing is drawn.
		isOpaque = false
		surfaceTextureListener = this
	}

	override fun postPresentationTime(pts: Long) {
		renderThread?.apply {
			handler.apply {
				// Only the latest presentation time is kept in the queue
				removeMessages(msgPostPresentation)
				obtainMessage(msgPostPresentation, pts).sendToTarget()
			}
		}
	}

	override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
		renderThread = VideoRenderThread(st, width, height, SubtitleSurfaceAdapter(assHandler)).apply { start() }
	}

	override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
		renderThread?.apply {
			handler.apply {
				sendEmptyMessage(msgDestroy)
			}
		}
		renderThread = null
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true
	}

	override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
		renderThread?.apply {
			// Set before the message is sent, so the thread reads the new size when it handles
			// msgSizeChanged.
			videoWidth = width
			videoHeight = height
			handler.apply {
				sendEmptyMessage(msgSizeChanged)
			}
		}
	}

	override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
}
