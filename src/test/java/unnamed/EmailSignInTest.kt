/*
 * A local backend answers only the password-grant token request. It returns a session for the
 * password "secret" and a 400 invalid-credentials error for any other; every other path gets 404.
 * The test signs in through SettingsViewModel twice, wrong password first and then the right one,
 * polls its uiState after each call, and signs out in the finally block.
 */
package unnamed

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.signOut
import io.github.jan.supabase.auth.Auth
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E-mail sign-in through the account screen's view model: the backend's password grant signs the account in; a refused password leaves it signed out with the error on the screen. */
@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    companion object {
        /**
         * The body is read from a clone, so the request's own buffer stays unread.
         */
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            val body = request.body.clone().readUtf8()
            when {
                // request.path carries the query string, so a match needs both the path and
                // grant_type=password.
                request.path != "/auth/v1/token?grant_type=password" -> MockResponse().setResponseCode(404)
                "\"password\":\"secret\"" in body -> MockResponse().setHeader("Content-Type", "application/json").setBody(
                    """{"access_token":"access","token_type":"bearer","expires_in":3600,"refresh_token":"refresh",
                    "user":{"id":"user-7","aud":"authenticated","email":"ann@example.org"}}"""
                )
                else -> MockResponse().setResponseCode(400).setBody("""{"code":400,"error_code":"invalid_credentials","msg":"Invalid login credentials"}""")
            }
        }
    }

    @Test
    fun passwordSignInOpensTheAccountAndAWrongOneShowsTheError() {
        val graph = appGraph()
        val account = graph.viewModel<SettingsViewModel>()
        try {
            account.signIn("ann@example.org", "wrong")
            // Polling both conditions at once passes only when loading has ended with an error
            // set.
            waitFor { !account.uiState.value.isLoading && account.uiState.value.errorMessage != null }
            waitFor { account.uiState.value.authState == AuthState.SignedOut }

            account.signIn("ann@example.org", "secret")
            waitFor { account.uiState.value.authState == AuthState.FullAccount("user-7", "ann@example.org") }
            waitFor { !account.uiState.value.isLoading }
            assertEquals(null, account.uiState.value.errorMessage)
            // Checks that the session reached the graph's Auth client, not only the screen state.
            assertNotNull((graph.auth.get() as Auth).currentSessionOrNull())
        } finally {
            signOut()
        }
    }
}
