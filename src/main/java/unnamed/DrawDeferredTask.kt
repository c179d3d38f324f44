package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

/**
 * Manage a delayed task to be run after the next view draw.
 *
 * Call [attach] to ensure that the next draw after that point will call this task.
 * Then call [execute]. The task will be run at the beginning of the next draw.
 */
class DrawDeferredTask constructor(
    private val activity: CoroutineScopeOwner
) : FullyDrawnExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * Is there an OnDrawListener registered?
     */
    private var listening = false

    /**
     * The deferred task, or null if none is pending.
     */
    private var pendingTask: Runnable? = null

    /**
     * Uptime after which listening stops when no task is pending.
     */
    private val timesOut = SystemClock.uptimeMillis() + TIMEOUT_MS

    /**
     * The pending task runs at most once, at the start of the draw, and is then cleared. Listening
     * stops once a full draw has been reported, or once the timeout passes with no task pending.
     */
    override fun onDraw() {
        val task = pendingTask

        if (task != null) {
            task.run()
            pendingTask = null
            // The task has run; once the fully drawn report has been made,
            // we can finish listening.
            val reporter = activity.fullyDrawnReporter

            val fullyDrawn: Boolean
            // reportedFullyDrawn is read under the reporter's lock because the report may be made
            // from another thread.
            synchronized(reporter.lock) {
                fullyDrawn = reporter.reportedFullyDrawn
            }

            if (fullyDrawn) {
                listening = false
                // The listener is removed in run() rather than here, because ViewTreeObserver does
                // not allow removing an OnDrawListener while onDraw is being dispatched.
                activity.window.decorView.post(this)
            }
        } else {
            val currentTime = SystemClock.uptimeMillis()
            // The timeout counts from construction, not from attach: 10,000 ms after the object
            // was created.
            if (currentTime > timesOut) {
                listening = false
                activity.window.decorView.post(this)
            }
        }
    }

    /**
     * Repeated calls while listening register nothing more.
     */
    fun attach(view: View) {
        if (!listening) {
            listening = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    /**
     * Execute the Task upon the next [ViewTreeObserver.OnDrawListener.onDraw].
     */
    override fun execute(task: Runnable) {
        // A second call before the next draw replaces the earlier task, so only the last one runs.
        pendingTask = task

        val decorView = activity.window.decorView
        if (listening) {
            // If we're listening for onDraw, we need to invalidate the decorView
            // to trigger another draw.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            // Otherwise, post to the next animation frame.
            decorView.postOnAnimation(TaskRunnable(this, 4))
        }
    }

    override fun run() {
        // Once the task actually runs, we can stop listening.
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }

    private companion object {
        private const val TIMEOUT_MS = 10_000L
    }
}
