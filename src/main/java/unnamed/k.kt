/*
 * Runs, in the composer it is given, a scrolling column of two tv-material buttons labelled from
 * string resources. The first runs onConfirm and the second runs onCancel. The scroller is
 * provided as LocalBringIntoViewSpec around the column, so moving focus inside it scrolls by that
 * spec instead of whatever an outer provider set. The column's vertical scroll position lives in
 * scrollState, and only the first button can take the focus requester.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * Composable contents in a scope (case 0: the About panel's rows). Its column scrolls by [scroller] while focus is
 * inside it ([focusModifier] records that); the first action takes [focusRequester] when one is given.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("UNCHECKED_CAST")
class k(
    private val scroller: Any?, private val scrollState: Any?, private val parentSpec: Any?, private val focusRequester: Any?,
    private val focusModifier: Any?, private val onConfirm: Any?, private val onCancel: Any?, private val index: Int,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The composable lambda is cast to its compiled (Composer, Int) shape so it can be called
        // directly with the composer passed in, with changed flags 0.
        val content: @Composable () -> Unit = {
            CompositionLocalProvider(LocalBringIntoViewSpec provides scroller as o) {
                // The caller's focusModifier comes first in the chain, before fillMaxWidth and
                // verticalScroll, so it wraps the whole scrolling column.
                Column(
                    (focusModifier as Modifier).fillMaxWidth().verticalScroll(scrollState as ScrollState),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // With no requester, the first button gets the plain Modifier, so callers pass
                    // null when nothing needs to take focus.
                    val first = if (focusRequester != null) Modifier.focusRequester(focusRequester as FocusRequester) else Modifier
                    Button(onClick = onConfirm as () -> Unit, modifier = first) { Text(stringResource(R.string.about_text_1)) }
                    // The second button takes no modifier, so the requester can never target it.
                    Button(onClick = onCancel as () -> Unit) { Text(stringResource(R.string.about_text_2)) }
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
