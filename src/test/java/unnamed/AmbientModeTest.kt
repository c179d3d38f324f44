/*
 * Virtual-time test of the ambient idle timer, where runTest's clock lets five minutes pass at
 * once.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ambient mode's idle timer (AmbientModeOverlay's effect) and the activity's controller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmbientModeTest {
    @Test
    fun idleTimeoutShowsSlideshowAndKeyEndsIt() = runTest {
        val controller = ie()
        // Launched in the test scope so that advanceTimeBy drives it, and cancelled at the end so
        // that no child is left running.
        val timer = launch { re(0, 300_000L, controller, null, true).invoke(this) }
        advanceTimeBy(299_999L)
        assertFalse(controller.d.value)
        // 299_999 plus 2 passes the 300_000 ms given to re, so controller.d turns true.
        advanceTimeBy(2L)
        assertTrue(controller.d.value)
        // A key (MainActivity.onUserInteraction) hides it and the idle count starts again.
        controller.onUserInteraction()
        // runCurrent lets the queued reaction run without moving the clock, so the next 299_999 ms
        // are measured from the interaction.
        runCurrent()
        assertFalse(controller.d.value)
        advanceTimeBy(299_999L)
        assertFalse(controller.d.value)
        advanceTimeBy(2L)
        assertTrue(controller.d.value)
        timer.cancel()
    }
}
