/*
 * Recomposes SelectorDialog.ColorPickerDialog from captured arguments when Compose restarts its
 * scope. The changed flags go through lf3.b0 with bit 0 set, the defaults mask passes unchanged,
 * and invoke's flags are ignored.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.ColorPickerDialog: composes it again. */
class bp7(
    private val title: String,
    private val colors: List<oz0>,
    private val selectedColor: Long,
    private val allowAlpha: Boolean,
    private val onColorSelected: Function1<*, *>,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SelectorDialog.ColorPickerDialog(title, colors, selectedColor, allowAlpha, onColorSelected, onDismiss, composer,
            lf3.b0(changed or 1), defaults)
    }
}
