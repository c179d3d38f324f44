/*
 * Composes a full-width settings row titled and subtitled from string resources, whose click runs
 * onManageProfiles. The focus requester, cast as tg2, is attached only when one is given;
 * otherwise the row carries just fillMaxWidth.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * The Profiles card's row (SelectorDialog.ProfilesSection): opens the profile management page; it takes
 * [focusRequester] when one is given.
 */
@Suppress("UNCHECKED_CAST")
class kr5(private val onManageProfiles: Any?, private val focusRequester: Any?) : (Any?, Composer, Int) -> Unit {
    /**
     * The caller's changed flags are not passed on; the content lambda is run in the given
     * composer with 0.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            SettingsItem(
                title = stringResource(R.string.settings_profiles_title),
                subtitle = stringResource(R.string.profile_section_subtitle),
                onClick = onManageProfiles as () -> Unit,
                modifier = Modifier.fillMaxWidth().let { if (focusRequester != null) it.focusRequester(focusRequester as tg2) else it }
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
