package unnamed

import android.view.MotionEvent

/**
 * The returned lambda passes every event unchanged to this handler's onTouchEvent.
 */
fun MediaSessionHandler.TouchEventForwarder(): (MotionEvent) -> Unit = {
    onTouchEvent(it)
}

/** A callback that receives motion events (see sendCancelEvent). */
typealias TouchEventForwarder = (MotionEvent) -> Unit
