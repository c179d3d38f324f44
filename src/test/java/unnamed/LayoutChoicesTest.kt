package unnamed

import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test

/** The first-run choices and the layout settings page. */
class LayoutChoicesTest : SettingsGraphTest() {
    /**
     * The first-run choices (experience mode, home layout) and a layout option are what the startup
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
}
