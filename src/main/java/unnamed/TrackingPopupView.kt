package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A popup that follows its anchor: the anchor's last screen location, and a re-layout when it moves. */
class TrackingPopupView(context: Context, val anchorView: View) : FrameLayout(context) {
    val anchorLocation = IntArray(2)

    fun updatePosition() {
        requestLayout()
    }
}
