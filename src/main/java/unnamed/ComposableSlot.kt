/*
 * Shows a composable content slot inside the Row, Column or Box that its kind selects, each with
 * its own spacing and alignment. The fallback kind adds no container and runs the slot in the
 * caller's ColumnScope.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Wraps a content slot in the layout that belongs to the given kind of container.
class ComposableSlot(val content: Any, val kind: Int) {
    /**
     * Only the fallback branch reads scope, and it casts scope to ColumnScope; kinds 0 to 4 ignore
     * it. The content must be the lambda type its branch expects, or the cast fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun render(scope: Any) {
        when (kind) {
            // Button content
            0 -> Row(verticalAlignment = Alignment.CenterVertically) {
                (content as @Composable () -> Unit)()
            }
            // Surface content
            1 -> Column(
                modifier = withPadding(Modifier.fillMaxWidth(), 14, AppSpacing.cardPadding),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.columnSpacing)
            ) {
                // Passing this gives the slot the Column's own scope, so it can use ColumnScope
                // modifiers such as weight.
                content.asLambda<@Composable ColumnScope.() -> Unit>()(this)
            }
            // Button content
            2 -> Box(Modifier.fillMaxSize()) {
                (content as @Composable () -> Unit)()
            }
            // Card content
            3 -> Row(
                modifier = withPadding(Modifier.fillMaxWidth(), 18, AppSpacing.cardPadding),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.rowSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the same way, passing this gives the slot RowScope modifiers from this Row.
                content.asLambda<@Composable RowScope.() -> Unit>()(this)
            }
            // Settings workspace surface content
            4 -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionSpacing)
            ) {
                content.asLambda<@Composable ColumnScope.() -> Unit>()(this)
            }
            // Settings group card content, passed through with the card's own scope
            else -> content.asLambda<@Composable ColumnScope.() -> Unit>()(scope as ColumnScope)
        }
    }
}
