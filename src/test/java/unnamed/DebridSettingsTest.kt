/*
 * Drives the debrid settings view model against the graph's settings store. A key written straight
 * to the store must show in the view model's state, and saving a blank key through the view model
 * must clear it. A stream preference update must reach the store's flow.
 */
package unnamed

import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import org.junit.Assert.assertTrue
import org.junit.Test

/** The debrid settings page. */
class DebridSettingsTest : SettingsGraphTest() {
    /** A stored key shows as configured, a blank one removes it, and the stream preferences are kept. */
    @Test
    fun debridKeysAndStreamPreferences() {
        val debrid = viewModel(DebridAuthViewModel::class.java)
        val store = component.debridSettingsStore.get() as DebridSettingsStore
        onWorker { store.setApiKey("premiumize", "pm-key") }
        await(debrid.state) { it.apiKeyFor("premiumize") == "pm-key" }
        var done = false
        // The flag is checked right after the call, so the test expects saveProviderApiKey to run
        // its callback before returning.
        debrid.saveProviderApiKey("premiumize", "  ") { done = true }
        assertTrue(done)
        await(debrid.state) { it.premiumizeApiKey.isEmpty() }
        debrid.updateStreamPreferences(DebridStreamPreferences(minimumQuality = DebridStreamMinimumQuality.P1080))
        poll(store.settingsFlow) { it.streamPreferences.minimumQuality == DebridStreamMinimumQuality.P1080 }
        await(debrid.state) { it.maxResultsPerResolution == DebridStreamMinimumQuality.P1080 }
    }
}
