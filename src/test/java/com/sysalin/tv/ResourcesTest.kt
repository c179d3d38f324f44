package com.sysalin.tv

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ids that the code uses as numbers resolve, through public.xml, to the app's resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun numericIdsResolveToTheirResources() {
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        // The start's sidebar reads its Home label by number (StartupScreen).
        assertEquals("Home", res.getString(2131822616))
        // The player's error page labels its back button by number (PlayerUiKt); all its uses show one text.
        assertEquals("Back", res.getString(2131822694))
        // A numeric and a named use of one string meet in one resource.
        assertEquals(2131823931, R.string.size_gb)
        assertEquals("1.5 GB", res.getString(2131823931, "1.5"))
        // The player's play icon is read as raw bytes.
        res.openRawResource(2131755013).use { assertTrue(it.read() >= 0) }
    }
}
