/*
 * Robolectric UI tests of the start flow on a landscape TV screen configuration. Each test relies
 * on the SignedIn rule, launches the activity with start, then drives it with click and press.
 * Every step carries a label string and a lambda that states what the screen's texts must show at
 * that point.
 */
package com.sysalin.tv

import android.os.Process
import android.view.KeyEvent
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import unnamed.LayoutPreferenceDataStore
import unnamed.appGraph

/** First addon setup: in Essential mode without addons the gate shows the addon setup; skipping it opens the main navigation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AddonSetupStartTest {
    @get:Rule val account = SignedIn()

    @Test
    fun essentialModeWithoutAddonsAsksForThemUntilSkipped() {
        // Set before start so the gate sees Essential mode when the activity comes up; with no
        // addons installed, that mode is what leads it to the addon setup.
        runBlocking { (appGraph().layoutPreferenceDataStore.get() as LayoutPreferenceDataStore).setExperienceMode(ExperienceMode.ESSENTIAL) }
        val activity = start("addon-setup-screen") { "No addons installed" in it }
        click(activity.window.decorView, "Skip")
        press(activity, "after-addon-setup-screen") { texts -> "No addons installed" !in texts && listOf("Home", "Settings").all { it in texts } }
    }
}

/** Leaving the app: on the main navigation the first BACK only warns, the second one leaves. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class BackExitTest {
    @get:Rule val account = SignedIn()

    @Test
    fun backTwiceOnTheRootLeavesTheApp() {
        val activity = start("back-exit-screen") { texts -> listOf("Home", "Settings").all { it in texts } }
        press(activity, "back-exit-warned", KeyEvent.KEYCODE_BACK) { true }
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // Checked between the two presses, so an app that left on the first BACK fails here
        // instead of slipping past the final assertion.
        assertTrue("one BACK already left", !activity.isFinishing)
        press(activity, "back-exit-left", KeyEvent.KEYCODE_BACK) { true }
        // Leaving means both finishing the activity and killing its own process, which
        // Robolectric's ShadowProcess records.
        assertTrue(activity.isFinishing && ShadowProcess.wasKilled(Process.myPid()))
    }
}
