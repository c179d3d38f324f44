package unnamed

import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Profiles from the app graph: a profile saved from the profile screen joins the picker's list,
 * and switching to it from the picker moves the profile-bound settings (here TMDB) to it and back.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSwitchTest {
    private val component = appGraph()
    private val server = MockWebServer().apply {
        repeat(4) { enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("[]")) }
        start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The picker as the graph builds it (ViewModelComponentImpl), with the avatar catalog read from
     * [server]: a reply to read, where the app's backend address (chataka.server.url) answers nothing in tests.
     */
    private fun switcher(): ProfileSwitchController {
        val client = createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") { install(Postgrest); install(Storage) }
        val avatars = AvatarRepository(
            client.postgrest, client.storage, component.serverConfiguration.get() as ServerConfiguration,
            component.imageFileStore.get() as ImageFileStore, appGraphContext(),
        )
        return ProfileSwitchController(
            component.profileManager.get() as ProfileManager,
            component.profileSessionCoordinator.get() as ProfileSessionCoordinator,
            avatars,
            ImagePreloader(appGraphContext()),
        )
    }

    @Test
    fun switchingProfileShowsThatProfilesSettings() {
        val profiles = component.profileManager.get() as ProfileManager
        val kids = UserProfile(2, "Kids")
        runBlocking { ProfileTask(7, ProfileViewModel(profiles, component.postgrest.get() as Postgrest, component.pinPreferences.get() as PinPreferences), kids, null).invoke(this) }

        val switcher = switcher()
        waitFor { switcher.profiles.value.map { it.name } == listOf("Profile 1", "Kids") }

        val tmdb = component.viewModel<TmdbSettingsViewModel>()
        val tmdbStore = component.tmdbSettingsDataStore.get() as TmdbSettingsDataStore
        tmdb.set(tmdbStore.enabledKey, true)
        waitFor { tmdb.settings.value.enabled }

        switcher.selectProfile(switcher.profiles.value[1])
        waitFor { !switcher.isSwitching.value && profiles.activeProfileId.value == 2 }
        waitFor { !tmdb.settings.value.enabled }

        switcher.selectProfile(switcher.profiles.value[0])
        waitFor { !switcher.isSwitching.value && profiles.activeProfileId.value == 1 }
        waitFor { tmdb.settings.value.enabled }
        assertEquals(1, profiles.getActiveProfile()?.id)
    }
}
