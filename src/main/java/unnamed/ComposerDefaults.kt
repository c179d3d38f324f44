package unnamed

import androidx.compose.runtime.Composer

/** The slot table's empty marker. */
object ComposerDefaults {
    val EMPTY: Any = Composer.Empty
    val empty: Any = Composer.Empty
}
