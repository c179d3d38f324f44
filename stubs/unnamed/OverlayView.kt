// Stand-in for the libass overlay view (the renderer io.github.peerless2012.ass is not served): a transparent view that draws no subtitles.
package unnamed

import android.content.Context
import android.view.View
import io.github.peerless2012.ass.AssRender

class OverlayView(context: Context, val renderer: AssRender) : View(context)
