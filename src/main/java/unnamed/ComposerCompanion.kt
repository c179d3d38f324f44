package unnamed

import androidx.compose.runtime.Composer

/** The slot table's empty marker. */
object ComposerCompanion {
    @JvmField val empty: Any = Composer.Empty
}
