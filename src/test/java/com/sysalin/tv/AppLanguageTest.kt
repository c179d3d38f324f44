package com.sysalin.tv

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.selectAppLocale
import unnamed.storedAppLocale

/** The app language: the language chosen on the Advanced pane is the one MainActivity starts in after the restart. */
@RunWith(RobolectricTestRunner::class)
class AppLanguageTest {
    @Test
    fun chosenLanguageAppliesAfterTheRestart() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(null, storedAppLocale(context))
        assertTrue(selectAppLocale(context, null, "de"))
        // The same language again asks for no restart.
        assertFalse(selectAppLocale(context, "de", "de"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals("de", activity.resources.configuration.locales[0].language)
    }
}
