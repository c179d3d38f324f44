package unnamed

import androidx.compose.runtime.Composer

/** The slot table's empty marker. */
object ComposerDefaults {
    @JvmField val EMPTY: Any = Composer.Empty
    @JvmField val empty: Any = Composer.Empty
}
