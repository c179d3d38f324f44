package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** The UI's composition locals under the names the files give them. */
object UiLocals {
    val layoutDirection: ProvidableCompositionLocal<LayoutDirection> get() = LocalLayoutDirection
}
