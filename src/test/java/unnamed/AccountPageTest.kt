package unnamed

import com.sysalin.tv.domain.model.AuthState
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account page (H3, route account → AuthScreen) from the app graph: it shows the signed-in account once the session is there, and signed out once it is gone. */
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {
    private val component = appGraph()

    @Test
    fun accountPageShowsTheSignedInAccount() {
        val account = component.viewModel<SettingsViewModel>()
        val auth = component.auth.get() as Auth
        val user = UserInfo(aud = "authenticated", id = "user-1", email = "ann@example.org")
        runBlocking {
            auth.importSession(
                UserSession(accessToken = "access", refreshToken = "refresh", expiresIn = 3600, tokenType = "bearer", user = user),
                autoRefresh = false,
            )
        }
        try {
            waitFor { account.uiState.value.authState == AuthState.FullAccount("user-1", "ann@example.org") }
        } finally {
            // Auth keeps its session in the JVM's user preferences, which outlive this test.
            runBlocking { auth.clearSession() }
        }
        waitFor { account.uiState.value.authState == AuthState.SignedOut }
    }
}
