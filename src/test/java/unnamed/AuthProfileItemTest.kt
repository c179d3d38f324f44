/*
 * Composes the profile item on its own in a plain activity and checks the texts it puts on screen
 * for two states. A default ProfileUiState shows the retry label. A state with a six-character
 * code and an expiry ten minutes ahead shows the code split by a dash, along with the expiry line.
 * Each test idles the main looper after setContent so that composition has run before texts reads
 * the view tree.
 */
package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.R
import com.sysalin.tv.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile screen's item: its primary button (i5a.e) takes the label as a composable RowScope lambda,
 * which a cast to the function type rejects (a composable lambda answers arity 2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AuthProfileItemTest {
    @Test
    fun signedOutItemShowsItsRetryButton() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AuthScreensKt.ProfileItem(
                Modifier, ProfileUiState(), false, false, { _: Any?, _: Any? -> }, {}, {}, FocusRequester(), currentComposer, 0,
            )
        }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(activity.window.decorView)
        // Passing the collected texts as the message shows everything on screen when the retry
        // label is missing.
        assertTrue(texts.toString(), activity.getString(R.string.retry) in texts)
    }

    @Test
    fun signInCodeOfSixCharactersShowsItsCountdown() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // An expiresAtMillis 600_000 ms ahead of now keeps the countdown running while the texts
        // are read.
        val state = ProfileUiState(code = "ABC123", expiresAtMillis = System.currentTimeMillis() + 600_000)
        activity.setContent {
            AuthScreensKt.ProfileItem(
                Modifier, state, false, false, { _: Any?, _: Any? -> }, {}, {}, FocusRequester(), currentComposer, 0,
            )
        }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(activity.window.decorView)
        // "ABC123" is expected as "ABC-123", three characters on each side of a dash. The expiry
        // string formatted with an empty value is used as a prefix, so the check does not depend
        // on the remaining time shown.
        assertTrue(texts.toString(), "ABC-123" in texts && texts.any { it.startsWith(activity.getString(R.string.auth_code_expires, "")) })
    }
}
