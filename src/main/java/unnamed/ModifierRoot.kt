/*
 * Exposes the one empty Modifier under six field names. All six hold the same object, so any of
 * them can start a chain.
 */
package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object ModifierRoot {
    @JvmField val INSTANCE: Modifier = Modifier
    @JvmField val root: Modifier = Modifier
    @JvmField val instance: Modifier = Modifier
    @JvmField val empty: Modifier = Modifier
    @JvmField val base: Modifier = Modifier
    @JvmField val EMPTY: Modifier = Modifier
}
