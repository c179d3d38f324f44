package unnamed

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.signIn
import com.sysalin.tv.signOut
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account page (route account → AuthScreen) from the app graph: it shows the signed-in account once the session is there, and signed out once it is gone. */
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {
    private val component = appGraph()

    @Test
    fun accountPageShowsTheSignedInAccount() {
        val account = component.viewModel<SettingsViewModel>()
        signIn()
        try {
            waitFor { account.uiState.value.authState == AuthState.FullAccount("user-1", "a@b.c") }
        } finally {
            signOut()
        }
        waitFor { account.uiState.value.authState == AuthState.SignedOut }
    }
}
