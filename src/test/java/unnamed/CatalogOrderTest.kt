package unnamed

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home catalog order (job: Settings › catalog order): the stored order and the hidden catalogs read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogOrderTest {
    private fun store() = profileStore(::LayoutPreferenceDataStore)

    @Test
    fun orderAndHiddenCatalogsAreReadBack() = runBlocking {
        val store = store()
        assertEquals(emptyList<String>(), store.catalogOrder.first())
        store.saveOrder(listOf("b_movie_top", "a_series_new"))
        store.saveDisabledCatalogs(listOf("a_series_new"))
        assertEquals(listOf("b_movie_top", "a_series_new"), store.catalogOrder.first())
        assertEquals(listOf("a_series_new"), store.disabledCatalogs.first())
    }
}
