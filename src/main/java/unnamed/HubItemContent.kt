/*
 * Draws one fixed integration-hub entry as a settings row. The index picks the target screen and
 * its title and subtitle strings, and a click casts onOpen to a one-argument function and passes
 * it that screen.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** An integration hub entry without focus (index 0: TMDB, 1: MDBList, 2: Anime-Skip); choosing it calls [onOpen] with its screen. */
@Suppress("UNCHECKED_CAST")
class HubItemContent(private val index: Int, private val onOpen: Any?) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Any index other than 0 or 1 falls through to Anime-Skip, so index 5 also gives the
        // Anime-Skip entry.
        val (screen, title, subtitle) = when (index) {
            0 -> Triple(IntegrationScreen.Tmdb, R.string.credits_tmdb, R.string.credits_tmdb_desc)
            1 -> Triple(IntegrationScreen.Mdblist, R.string.credits_mdblist, R.string.credits_mdblist_desc)
            else -> Triple(IntegrationScreen.AnimeSkip, R.string.animeskip_settings_title, R.string.animeskip_settings_desc)
        }
        // The row is wrapped in a composable lambda and invoked directly with this composer and
        // changed flags of 0.
        val content: @Composable () -> Unit = {
            SettingsItem(
                title = stringResource(title),
                subtitle = stringResource(subtitle),
                onClick = { (onOpen as Function1<Any?, Any?>)(screen) },
                modifier = Modifier.fillMaxWidth()
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
