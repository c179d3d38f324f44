package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.press
import com.sysalin.tv.start
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The account page's content profiles from the start: the account's content profiles (chataka_access) are
 * rows under the account; picking one asks the backend (chataka_set_profile) for the active profile, and a refusal
 * (a member-tier profile) shows content_profile_error and leaves the choice as it was.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AccountProfilesTest {
    companion object {
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/chataka_access" -> MockResponse().setBody(
                    """{"status":"active","catalogs":[{"id":10,"name":"Everyone"},{"id":11,"name":"Members"}],"profile_ids":{"1":10}}"""
                )
                "/rest/v1/rpc/chataka_set_profile" -> MockResponse().setResponseCode(403).setBody("""{"message":"member tier"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @get:Rule val account = SignedIn()

    @Test
    fun refusedContentProfileShowsTheError() {
        val activity = start("content-profile-home") { "Profile 1" in it }
        click(activity.window.decorView, "Profile 1")
        press(activity, "content-profile-account") { "Members" in it }
        click(activity.window.decorView, "Members")
        val change = backend.awaitRequest("/rest/v1/rpc/chataka_set_profile")!!.body.readUtf8()
        assertEquals("""{"p_profile_id":1,"p_catalog_profile_id":11}""", change)
        val error = activity.getString(R.string.content_profile_error)
        press(activity, "content-profile-error") { error in it }
        assertEquals(10, (appGraph().accessManager.get() as AccessManager).stateFlow.value.profileCatalogIds[1])
    }
}
