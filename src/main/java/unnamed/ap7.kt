/*
 * Composes the colour picker's body as a function object that the dialog calls with its composer.
 * Swatch clicks write the chosen Color into currentColor; the minus and plus buttons move
 * alphaPercent in steps of 10 within 0 to 100; Save calls onColorSelected with that colour at the
 * chosen alpha, then onDismiss. Both states are owned by the caller, so choices persist across
 * every recomposition this body drives.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * The body of SelectorDialog.ColorPickerDialog: the palette's swatches (the one at [index] takes the first focus),
 * the alpha's minus and plus around its percent, and the confirm button, which hands on the colour at that alpha.
 */
class ap7(
    private val listState: LazyListState,
    private val colors: List<Color>,
    private val index: Int,
    private val focusRequester: FocusRequester,
    private val currentColor: MutableState<Any?>,
    private val alphaPercent: MutableIntState,
    private val decreaseLabel: String,
    private val increaseLabel: String,
    private val onDismiss: () -> Unit,
    private val onColorSelected: Function1<*, *>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Built as a composable lambda and invoked directly below with changed 0.
        val content: @Composable () -> Unit = {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)) {
                // Scroll position lives in the caller's listState, not in this body.
                LazyRow(
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
                    contentPadding = PaddingValues(4.dp),
                ) {
                    // Only the swatch at index gets the focus requester; an index outside colors
                    // leaves it attached to nothing.
                    itemsIndexed(colors) { position, color ->
                        Box(if (position == index) Modifier.focusRequester(focusRequester) else Modifier) {
                            // Selection compares by Color equality, so a palette holding one
                            // colour twice marks both selected.
                            ColorSwatch(color, color == currentColor.value, onClick = { currentColor.value = color })
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                    // Steps clamp at 0: 5% goes to 0%, not -5%.
                    ActionButton(decreaseLabel, { alphaPercent.intValue = (alphaPercent.intValue - 10).coerceAtLeast(0) }, Modifier, singleLine = true)
                    Text("${alphaPercent.intValue}%", color = LocalAppColors.current.textPrimary)
                    // Steps clamp at 100: 95% goes to 100%.
                    ActionButton(increaseLabel, { alphaPercent.intValue = (alphaPercent.intValue + 10).coerceAtMost(100) }, Modifier, singleLine = true)
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // currentColor must hold a Color when Save is pressed, or the cast throws; a
                    // percent of 70 gives alpha 0.7.
                    ActionButton(stringResource(R.string.action_save), {
                        (onColorSelected as (Any?) -> Unit)((currentColor.value as Color).copy(alpha = alphaPercent.intValue / 100f))
                        // Dismisses only after the colour has been handed on.
                        onDismiss()
                    }, Modifier, singleLine = true)
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
