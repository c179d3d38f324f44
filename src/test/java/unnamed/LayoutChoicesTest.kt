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

/** The first-run choices and the layout settings page (jobs A4, A5, K4). */
class LayoutChoicesTest : SettingsGraphTest() {
    /**
     * A4, A5, K4: the first-run choices (experience mode, home layout) and a layout option are what the startup
     * gate and home read. One class and one test for the layout store (see SettingsJobsTest).
     */
    @Test
    fun layoutChoicesAreReadByTheGateAndHome() {
        val mode = viewModel(ExperienceModeViewModel::class.java)
        await(mode.modeState) { it == ExperienceModeState.Loaded(null) }
        mode.selectMode(ExperienceMode.ESSENTIAL)
        await(mode.modeState) { it == ExperienceModeState.Loaded(ExperienceMode.ESSENTIAL) }
        val layout = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        assertEquals(ExperienceMode.ESSENTIAL, await(layout.layoutSettings) { true }.experienceMode)
        assertEquals(false, await(layout.layoutSettings) { true }.hasChosenLayout)

        val home = viewModel(HomeSettingsViewModel::class.java)
        home.onEvent(SetHomeLayout(HomeLayout.GRID))
        poll(layout.layoutSettings) { it.hasChosenLayout == true }
        assertEquals(HomeLayout.GRID, await(layout.selectedLayout) { true })
        home.onEvent(SetModernSidebarEnabled(true))
        poll(layout.layoutSettings) { it.modernSidebarEnabled }
        await(home.uiState) { it.modernSidebarEnabled && it.homeLayout == HomeLayout.GRID }
    }

    /**
     * Reads [flow] afresh until [predicate] holds. Under the test's main dispatcher, a collection of the store
     * that is already running when a view model's write lands does not see it; a new read does.
     */
    private fun <T> poll(flow: Flow<T>, predicate: (T) -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!predicate(onWorker { flow.first() }) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        assertTrue(predicate(onWorker { flow.first() }))
    }
}
