/*
 * Draws the stored string as white text in the theme's titleMedium style, whatever the index.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** Composable contents (case 1: a setting's current value, as StepperSettingRow shows it). */
class i4(private val text: String, private val index: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            Text(text, color = Color.White, style = MaterialTheme.typography.titleMedium)
        }
        // Calls the composable body directly with the caller's composer, so the Text is emitted
        // into the caller's group.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
