package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The subtitle font picker (SourcePicker), called with the composer. */
fun i(current: String, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { SourcePicker(current, onSelect, onDismiss) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/** The layout picker (ProfileChoicePicker), called with the composer. */
fun w(current: ProfileChoice, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { ProfileChoicePicker(current, onSelect, onDismiss) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}
