package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

/** The rows of a settings list: each row is added under its key and composed in the order added ([rows]). */
class SettingsListScope {
    private val items = mutableListOf<Pair<String, @Composable () -> Unit>>()

    fun item(key: String, content: @Composable () -> Unit) {
        items += key to content
    }

    /** Composes the rows added so far, each under its key. */
    @Composable
    fun rows() {
        items.forEach { (rowKey, content) -> key(rowKey) { content() } }
    }
}
