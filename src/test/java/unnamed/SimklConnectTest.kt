package unnamed

import okhttp3.mockwebserver.MockResponse
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Connect Simkl by PIN (I2): the Simkl sheet's view model shows the PIN, waits while it is pending, then keeps the token. */
@RunWith(RobolectricTestRunner::class)
class SimklConnectTest {
    @Test
    fun pinSignInShowsTheCodeAndKeepsTheTokenOnceEntered() {
        val page = appGraph().viewModel<StateOwner2>()
        page.onConnect()
        runLooperUntil { page.e.value.userCode == "AB12C" }
        assertEquals("https://simkl.test/pin/", page.e.value.verificationUrl)
        runLooperUntil { page.e.value.a == xt7.CONNECTED }
        assertEquals("Bearer tok-1", (appGraph().simklStorage.get() as SimklStorage).authorization())
        assertTrue(polls >= 2)
    }

    private fun runLooperUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    companion object {
        @Volatile var polls = 0
        private val backend = LocalServer("chataka.simkl.url") { request ->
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

        @BeforeClass @JvmStatic
        fun start() = backend.start()

        @AfterClass @JvmStatic
        fun stop() = backend.stop()
    }
}
