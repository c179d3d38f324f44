/*
 * Reads the TMDB settings store for a profile: first the defaults of a new store, then two
 * switches written through set and read back from the settings flow.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** TMDB enrichment settings (job: Settings › Integration › TMDB): what a profile starts with, and switches read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TmdbSettingsTest {
    private fun store() = profileStore(::TmdbSettingsDataStore)

    @Test
    fun tmdbStartsOffWithEveryKindOfDataOn() = runBlocking {
        // The flow's first emission on an untouched store gives the defaults.
        val settings = store().settings.first()
        assertFalse(settings.enabled)
        assertEquals("en", settings.language)
        assertTrue(settings.useArtwork && settings.useCredits && settings.useMoreLikeThis && settings.enrichContinueWatching)
    }

    @Test
    fun switchesAreReadBackForTheActiveProfile() = runBlocking {
        val store = store()
        store.set(store.enabledKey, true)
        store.set(store.moreLikeThisKey, false)
        val settings = store.settings.first()
        assertTrue(settings.enabled)
        assertFalse(settings.useMoreLikeThis)
        // The trailers switch was never written, so it still reads as on.
        assertTrue(settings.useTrailers)
    }
}
