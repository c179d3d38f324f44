package com.sysalin.tv

import android.app.Application
import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The key filter that MainActivity's dispatch asks first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyEventFilterTest {
    @Test
    fun keyReleaseWithoutItsPressIsConsumed() {
        val filter = KeyEventFilter()
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // A release whose press happened in another window is dropped.
        assertTrue(filter.onKeyEvent(up))
        assertFalse(filter.onKeyEvent(down))
        assertFalse(filter.onKeyEvent(up))
        // A press before a pause: its release after the resume belongs to no press here.
        assertFalse(filter.onKeyEvent(down))
        filter.reset()
        assertTrue(filter.onKeyEvent(up))
    }
}
