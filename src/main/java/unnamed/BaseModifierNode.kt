package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier node whose auto-invalidation and reset go by the names the app's nodes override:
 * shouldInvalidate (Compose's shouldAutoInvalidate) and reset (onReset).
 */
abstract class BaseModifierNode : Modifier.Node() {
    open fun shouldInvalidate(): Boolean = true

    open fun reset() {}

    override val shouldAutoInvalidate: Boolean get() = shouldInvalidate()

    override fun onReset() = reset()
}
