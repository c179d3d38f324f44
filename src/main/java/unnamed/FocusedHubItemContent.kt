/*
 * Renders the hub's debrid settings entry as composable content. Its title and subtitle come from
 * string resources, and clicking it passes IntegrationScreen.Debrid to onOpen.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** The integration hub's entry that holds the hub's focus (index 1: debrid); choosing it calls [onOpen] with its screen. */
@Suppress("UNCHECKED_CAST")
class FocusedHubItemContent(private val onOpen: Any?, private val focusHandle: Any?, private val index: Int) : (Any?, Composer, Int) -> Unit {
    /**
     * onOpen must be a one-argument function and focusHandle a FocusRequester. Otherwise a
     * ClassCastException follows: the focusHandle cast fails at composition, the onOpen cast on
     * click.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The entry is built as a composable lambda and invoked directly with the caller's
        // composer and a changed mask of 0, so it composes at this call site.
        val content: @Composable () -> Unit = {
            SettingsItem(
                title = stringResource(R.string.integration_hub_debrid),
                subtitle = stringResource(R.string.integration_hub_debrid_desc),
                onClick = { (onOpen as Function1<Any?, Any?>)(IntegrationScreen.Debrid) },
                modifier = Modifier.fillMaxWidth().focusRequester(focusHandle as FocusHandle)
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
