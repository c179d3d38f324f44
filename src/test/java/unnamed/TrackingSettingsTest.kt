/*
 * Builds the MDBList connection view model and the tracking page view model on real preferences
 * and profiles, with a fake API that accepts only the key "good". The test connects with a refused
 * key and then an accepted one. It then checks that a page built on the same settings store counts
 * MDBList as connected and stops counting it after a disconnect.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.data.remote.dto.mdblist.MDBListRatingRequestDto
import com.sysalin.tv.domain.model.MDBListSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * The tracking settings: MDBList connects with its saved API key, and the page's sources are kept
 * with the connected services.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingSettingsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val appPreferences = AppPreferences(context)
    private val profiles = ProfileManager(ListOrderState(context, Moshi.Builder().build()), appPreferences, emptySet(), context)
    /**
     * getUser fills this in call order, so the final check proves that each connect made exactly
     * one call and that the key was sent without spaces.
     */
    private val keysAsked = mutableListOf<String>()

    private val mdbListApi = object : MDBListApi {
        override suspend fun getUser(apiKey: String): Response<ResponseBody> {
            keysAsked += apiKey
            // Any other key gets a 403 with an empty JSON object, which the view model must treat
            // as a refusal.
            return if (apiKey == "good") {
                Response.success("""{"username":"ann"}""".toResponseBody())
            } else {
                Response.error(403, "{}".toResponseBody())
            }
        }

        // Neither ratings nor titles are expected in this test; a call throws
        // IllegalStateException through error().
        override suspend fun getRatings(mediaType: String, source: String, apiKey: String, request: MDBListRatingRequestDto) =
            error("no ratings here")

        override suspend fun getTitle(mediaType: String, imdbId: String, apiKey: String) = error("no ratings here")
    }

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun mdbListConnectsWithTheSavedKeyAndReportsARefusedOne() {
        val settings = MdbListSettingsDataStore(appPreferences, profiles)
        val mdbList = MdbListConnectionViewModel(settings, mdbListApi, ListOptionRepository(ListOptionRepository.Store(appPreferences, profiles)))
        mdbList.updateSettings(MDBListSettings(apiKey = " bad "))
        // The key was given as " bad " and is awaited as "bad", so this passes only once the
        // spaces are gone.
        waitFor { mdbList.l.value.apiKey == "bad" }
        mdbList.onConnect()
        waitFor { mdbList.k.value.e }
        assertEquals(false, mdbList.k.value.a)

        mdbList.updateSettings(MDBListSettings(apiKey = "good"))
        waitFor { mdbList.l.value.apiKey == "good" }
        mdbList.onConnect()
        // The accepted key turns MDBList on before the user name arrives: wait for the name.
        waitFor { mdbList.k.value.a && mdbList.k.value.b == "ann" }
        assertEquals(listOf("bad", "good"), keysAsked)
        // An accepted key turns MDBList on, so the page counts it as connected.
        waitFor { mdbList.l.value.enabled }

        val page = TrackingSettingsViewModel(TraktSettingsDataStore(appPreferences, profiles), TraktAuthDataStore(appPreferences, profiles),
            SimklStorage(context, ListOrderState(context, Moshi.Builder().build())), settings)
        waitFor { ServiceBrand.MDBLIST in page.e.value.c }
        page.setSyncSource(ky9.MDBLIST)
        page.setAnimeIdSource(qs7.KITSU)
        waitFor { page.e.value.a == ky9.MDBLIST && page.e.value.d == qs7.KITSU }

        // The page gets no direct signal; it sees the change through the settings store it shares
        // with the connection view model.
        mdbList.disconnect()
        waitFor { ServiceBrand.MDBLIST !in page.e.value.c }
    }
}
