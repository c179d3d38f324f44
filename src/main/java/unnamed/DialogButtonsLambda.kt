package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** The invite dialog's footer: its Close button, which [focusTarget] focuses. */
@Suppress("UNCHECKED_CAST")
class DialogButtonsLambda(private val focusTarget: FocusTarget, private val onClose: Function0<*>) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        val buttons: @Composable () -> Unit = {
            ActionButton(stringResource(R.string.menu_close), onClose as () -> Unit, Modifier.focusRequester(focusTarget), singleLine = true)
        }
        (buttons as (Composer, Int) -> Unit)(composer, 0)
    }
}
