package unnamed

import android.app.Application
import android.content.Context
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.sysalin.tv.KeyEventFilter
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules the startup gate and MainActivity's key dispatch rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupGateStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun profileManager(): ProfileManager {
        val appPreferences = AppPreferences(context)
        return ProfileManager(ListOrderState(context, Moshi.Builder().build()), appPreferences, emptySet(), context)
    }

    @Test
    fun layoutChoiceIsFalseOnceLoadedAndTrueAfterALayoutIsStored() = runBlocking {
        val store = LayoutPreferenceDataStore(AppPreferences(context), profileManager())
        val loaded = store.layoutSettings.first()
        // Null is kept for "not loaded"; loaded settings answer false, which makes the gate store MODERN.
        assertEquals(false, loaded.hasChosenLayout)
        assertTrue(loaded.experienceModeLoaded)
        store.setLayout(HomeLayout.MODERN)
        assertEquals(true, store.layoutSettings.first().hasChosenLayout)
    }

    @Test
    fun activeProfileWhoseProfileIsGoneFallsBackToThePrimary() = runBlocking {
        context.getSharedPreferences("profile_manager", Context.MODE_PRIVATE).edit().putInt("active_profile_id", 3).commit()
        val manager = profileManager()
        assertEquals(3, manager.activeProfileId.value)
        manager.refreshProfiles()
        assertEquals(ProfileManager.PRIMARY_PROFILE_ID, manager.activeProfileId.value)
        assertEquals(listOf("1"), manager.profiles.value.map { it.id })
    }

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
