package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** AnimeSkip settings, in a class of its own for the reason SettingsJobsTest gives. */
class AnimeSkipSettingsTest : SettingsGraphTest() {
    /** AnimeSkip's switch and client id reach the skip-segment repository's settings. */
    @Test
    fun animeSkipSettingsReachTheSkipRepository() {
        val animeSkip = viewModel(AnimeSkipSettingsViewModel::class.java)
        animeSkip.setEnabled(true)
        animeSkip.setClientId("  client-1 ")
        val skip = (component.skipIntroRepository.get() as SkipIntroRepository).skipIntroSettingsDataStore
        await(skip.animeSkipEnabled) { it }
        assertEquals("client-1", await(skip.animeSkipClientId) { it.isNotEmpty() })
        await(animeSkip.clientId) { it == "client-1" }
    }
}
