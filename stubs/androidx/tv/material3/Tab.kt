// Stand-in for androidx.tv:tv-material (not served by Maven Central): tab colours and the tab row's scope.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The receiver of a tab row's tabs; [isActivated] is true while the row holds focus. */
interface TabRowScope {
    val isActivated: Boolean
}

class TabColors(
    val contentColor: Color,
    val inactiveContentColor: Color,
    val selectedContentColor: Color,
    val focusedContentColor: Color,
    val focusedSelectedContentColor: Color,
    val disabledContentColor: Color,
    val disabledInactiveContentColor: Color,
    val disabledSelectedContentColor: Color,
)

object TabDefaults {
    /** Colours for tabs over a pill indicator, from the theme. */
    @Composable
    @ReadOnlyComposable
    fun pillIndicatorTabColors(): TabColors {
        val scheme = MaterialTheme.colorScheme
        return TabColors(
            contentColor = scheme.onSurfaceVariant,
            inactiveContentColor = scheme.onSurfaceVariant.copy(alpha = 0.4f),
            selectedContentColor = scheme.onPrimaryContainer,
            focusedContentColor = scheme.surface,
            focusedSelectedContentColor = scheme.onPrimary,
            disabledContentColor = scheme.onSurfaceVariant.copy(alpha = 0.38f),
            disabledInactiveContentColor = scheme.onSurfaceVariant.copy(alpha = 0.2f),
            disabledSelectedContentColor = scheme.onPrimaryContainer.copy(alpha = 0.38f),
        )
    }
}
