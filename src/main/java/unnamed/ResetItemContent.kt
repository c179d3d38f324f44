/*
 * Draws a reset card that takes the "reset" focus requester, passes focus changes with its index
 * to IndexedFocusHandler, forwards key events through EventForwarder and runs onReset through
 * ClickAction on click, with no enlargement on focus.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults

@Composable
fun ResetItemContent(
    modifier: Modifier,
    focusRequesters: Map<String, FocusRequester>,
    index: Int,
    onFocused: () -> Unit,
    onKey: Function1<*, *>,
    onReset: Function1<*, *>,
) {
    val colors = itemCardColors(false)
    val shape = CardDefaults.shape(shape = RoundedCornerShape(AppDimens.cardCornerRadius))
    // The map must hold a "reset" entry, or requireNotNull throws IllegalArgumentException.
    val resetRequester = requireNotNull(focusRequesters["reset"])
    // The focus handler, key forwarder and click action are remembered against their inputs, so
    // recompositions reuse them until the index or a callback changes.
    val itemModifier = modifier
        .focusRequester(resetRequester)
        .onFocusChanged(remember(index, onFocused) { IndexedFocusHandler(index, 4, onFocused) })
        .handleKeyEvents(remember(onKey) { EventForwarder(1, onKey) })
    // A focused scale of 1.0 keeps the card at its normal size.
    val scale = CardDefaults.scale(focusedScale = 1.0f)
    Card(
        onClick = remember(onReset) { ClickAction(0, onReset) },
        modifier = itemModifier,
        shape = shape,
        colors = colors,
        scale = scale,
        content = resetCardContent,
    )
}
