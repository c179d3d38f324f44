package unnamed

import androidx.compose.runtime.Composer

/** The sign-in / account screen (routes auth_sign_in, auth_qr_sign_in, account), as the router calls it. */
object BasicScreens {
    @JvmStatic
    fun BasicScreen(onBack: Function0<*>, onAuthenticated: Function0<*>?, viewModel: SettingsViewModel?, composer: Composer, changed: Int, defaults: Int) =
        AuthScreensKt.AuthScreen(onBack, onAuthenticated, viewModel, composer, changed, defaults)
}
