package unnamed

import android.view.GestureDetector

/** The gesture detector's listener of a GestureTracker. */
class GestureListener(val tracker: GestureTracker) : GestureDetector.SimpleOnGestureListener()
