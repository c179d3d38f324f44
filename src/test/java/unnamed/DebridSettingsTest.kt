package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.UserProfile
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The debrid settings page (job I7). */
class DebridSettingsTest : SettingsGraphTest() {
    /** I7: a stored key shows as configured, a blank one removes it, and the stream preferences are kept. */
    @Test
    fun debridKeysAndStreamPreferences() {
        val debrid = viewModel(DebridAuthViewModel::class.java)
        val store = component.debridSettingsStore.get() as DebridSettingsStore
        onWorker { store.setApiKey("premiumize", "pm-key") }
        await(debrid.state) { it.apiKeyFor("premiumize") == "pm-key" }
        var done = false
        debrid.saveProviderApiKey("premiumize", "  ") { done = true }
        assertTrue(done)
        await(debrid.state) { it.premiumizeApiKey.isEmpty() }
        debrid.updateStreamPreferences(DebridStreamPreferences(minimumQuality = DebridStreamMinimumQuality.P1080))
        await(store.settingsFlow) { it.streamPreferences.minimumQuality == DebridStreamMinimumQuality.P1080 }
        await(debrid.state) { it.maxResultsPerResolution == DebridStreamMinimumQuality.P1080 }
    }
}
