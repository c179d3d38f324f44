/*
 * Writes a raw comma-separated string under the PIN key and checks which entries the parsed flow
 * keeps.
 */
package com.sysalin.tv

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PinPreferences

/** Choosing a profile with a PIN: which profiles ask for a PIN comes from the stored map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfilePinPreferencesTest {
    @Test
    fun pinMapKeepsOnlyWellFormedEntries() = runBlocking {
        val preferences = PinPreferences(ApplicationProvider.getApplicationContext<Context>())
        // Of the five entries, only 3:true and 5:false survive: x fails as an id, TRUE fails on
        // its case, and 6 has no value.
        preferences.dataStore.edit { it[preferences.pinEnabledKey] = "3:true,x:false,5:false,4:TRUE,6" }

        assertEquals(mapOf(3 to true, 5 to false), preferences.pinEnabledFlow.first())
    }
}
