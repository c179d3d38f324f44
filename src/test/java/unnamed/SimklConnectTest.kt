/*
 * Runs the PIN sign-in through the graph's SimklConnectionViewModel against a local server bound
 * to chataka.simkl.url. The pin request returns code AB12C with a one-second interval, and polling
 * that code answers pending once before handing over the token.
 */
package unnamed

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Connect Simkl by PIN: the Simkl sheet's view model shows the PIN, waits while it is pending, then keeps the token. */
@RunWith(RobolectricTestRunner::class)
class SimklConnectTest {
    @Test
    fun pinSignInShowsTheCodeAndKeepsTheTokenOnceEntered() {
        val page = appGraph().viewModel<SimklConnectionViewModel>()
        page.onConnect()
        awaitEngine { page.e.value.userCode == "AB12C" }
        assertEquals("https://simkl.test/pin/", page.e.value.verificationUrl)
        awaitEngine { page.e.value.a == xt7.CONNECTED }
        assertEquals("Bearer tok-1", (appGraph().simklStorage.get() as SimklStorage).authorization())
        // At least two polls shows the pending answer was read and polling went on.
        assertTrue(polls >= 2)
    }

    companion object {
        /**
         * Volatile because the server handler counts polls while the test thread reads them; the
         * first call makes it 1 and gets pending, the second makes it 2 and gets the token.
         */
        @Volatile var polls = 0
        @ClassRule @JvmField val backend = LocalServer("chataka.simkl.url") { request ->
            when (request.requestUrl?.encodedPath) {
                "/oauth/pin" -> MockResponse().setBody(
                    """{"result":"OK","device_code":"dev","user_code":"AB12C","verification_url":"https://simkl.test/pin/","expires_in":900,"interval":1}"""
                )
                // The first answer is pending; the second carries the token.
                "/oauth/pin/AB12C" -> MockResponse().setBody(
                    if (++polls < 2) """{"result":"KO","message":"Authorization pending"}""" else """{"result":"OK","access_token":"tok-1"}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}
